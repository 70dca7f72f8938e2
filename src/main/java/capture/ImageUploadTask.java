/*
 * Requests an upload link for an image, then uploads the file at filePath to that link, running
 * both HTTP calls synchronously on the calling thread. call() first sends the mobile token from
 * request and uploadHash through linkApi, then sends the raw file through uploadApi to the
 * returned URL. It times each call and reports it to AnalyticsTracker only when the call succeeds.
 * A failed link request throws before any upload starts, and a failed upload throws instead of
 * returning, so the result is always the hash from the link response rather than the one passed
 * in.
 */
package capture;

import telemetry.payload.ImagePayload;
import telemetry.payload.UploadPayload;

import api.ApiHolder;

import app.config.LivenessConfig;

import retrofit2.Response;

import api2.LivenessApi;
import api2.UploadApi;

import response.UploadLinks;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import analytics.AnalyticsTracker;

import app.analytics.AnalyticsEvent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.concurrent.Callable;

/** A task that fetches an upload link and uploads one image file to it. */
public final class ImageUploadTask implements Callable<String> {
    /** API holder whose service fetches the upload URL */
    public final ApiHolder linkApi;
    /** Config that supplies the mobile token. */
    public final LivenessConfig request;
    /** Hash sent when requesting the upload link. */
    public final String uploadHash;
    /** Local path to an image. */
    public final String filePath;
    /** API holder whose service uploads an image */
    public final ApiHolder uploadApi;

    public ImageUploadTask(
            ApiHolder linkApi,
            LivenessConfig request,
            String uploadHash,
            String filePath,
            ApiHolder uploadApi) {
        this.linkApi = linkApi;
        this.request = request;
        this.uploadHash = uploadHash;
        this.filePath = filePath;
        this.uploadApi = uploadApi;
    }

    @Override
    public String call() throws Exception {
        // Get upload URL
        long before = System.currentTimeMillis();
        String mobileToken = request.getMobileToken();
        Response<UploadLinks> response =
                ((LivenessApi) linkApi.api).getUploadUrl(mobileToken, uploadHash).execute();
        long linkLatency = System.currentTimeMillis() - before;
        if (response.isSuccessful() && response.body() != null) {
            AnalyticsTracker.sendEvent(
                    AnalyticsEvent.GOT_IMAGE_UPLOAD_LINKS,
                    new UploadPayload(
                            response.body().getUploadUrl(),
                            response.body().getUploadHash(),
                            linkLatency));
        } else {
            Gson gson = new GsonBuilder().create();
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                // A failed link response carries its error message in a JSON body shaped like
                // UploadLinks, so Gson parses it to build the thrown Exception.
                UploadLinks errorLinks =
                        gson.fromJson(errorBody.string(), UploadLinks.class);
                throw new Exception(errorLinks.getErrorMessage());
            }
            // Without an error body there is no message to report, so the failure surfaces as an
            // InterruptedException.
            throw new InterruptedException();
        }
        // Upload image data
        File file = new File(filePath);
        // Size is reported in whole kilobytes by integer division, so 2,047 bytes gives 1.
        long fileSize = file.length() / 1024;
        before = System.currentTimeMillis();
        Response<Void> uploadResponse =
                ((UploadApi) uploadApi.api).uploadFile(
                        response.body().getUploadUrl(), RequestBody.create(file, null))
                        .execute();
        long uploadLatency = System.currentTimeMillis() - before;
        if (uploadResponse.isSuccessful()) {
            AnalyticsTracker.sendEvent(
                    AnalyticsEvent.UPLOAD_IMAGE,
                    new ImagePayload(uploadLatency, fileSize));
        } else {
            throw new InterruptedException();
        }
        return response.body().getUploadHash();
    }
}
