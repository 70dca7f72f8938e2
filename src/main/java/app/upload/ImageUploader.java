/*
 * Runs one of two upload tasks synchronously on the calling thread: uploadFile sends the file as
 * it is, and uploadImage recompresses it first at the given quality. Each method builds a storage
 * ApiClient with the caller's timeout and proxy settings for the upload step.
 */
package app.upload;

import android.content.Context;

import service.UploadApi;
import api.StorageApi;

import app.valvono.config.ProxySettings;

import api.ApiClient;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class ImageUploader {


    public static String uploadFile(String filePath, int timeout, Context context,
                                ApiClient<UploadApi> apiClient, String fileName, String uploadPath,
                                ProxySettings proxySettings) throws InterruptedException, ExecutionException {

        ApiClient client = new ApiClient<>(StorageApi.class,
                "https://www.google.com/", timeout, context, proxySettings, false);

        FutureTask<String> imageUploaderTask = new FutureTask<>(new UploadLinkTask(apiClient, fileName, uploadPath, filePath, client));
        // run() executes the task on this thread, so get() returns at once with the image link, or
        // wraps the task's exception in ExecutionException.
        imageUploaderTask.run();

        return imageUploaderTask.get();
    }

    public static String uploadImage(String filePath, int quality, int timeout, Context context,
                                           ApiClient<UploadApi> apiClient, String fileName, String uploadPath,
                                           ProxySettings proxySettings) throws InterruptedException, ExecutionException {

        ApiClient client = new ApiClient<>(StorageApi.class,
                "https://www.google.com/", timeout, context, proxySettings, false);

        FutureTask<String> imageUploaderTask = new FutureTask<>(new CompressUploadTask(apiClient, fileName, uploadPath, filePath, quality, client));
        imageUploaderTask.run();

        return imageUploaderTask.get();
    }
}
