/*
 * Kind 0 requests an upload link pair and sends the file at filePath unchanged to the returned
 * upload URL, timing both steps for analytics, then returns the image link; any unsuccessful
 * response ends in InterruptedException. Kind 1 looks up or creates the one SubscriptionStore kept
 * behind a weak reference, and returns a new SubscriptionManager built on it.
 */
package app.upload;

import android.content.Context;
import android.content.SharedPreferences;

import api.StorageApi;
import service.UploadApi;

import com.google.firebase.messaging.FirebaseMessaging;

import okhttp3.RequestBody;

import network.LatencyImageEvent;
import network.UploadUrlEvent;

import retrofit2.Response;

import api.ApiClient;

import model.UploadResult;

import analytics.Analytics;
import tracking.AnalyticsEvent;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

import topics.AppMetadata;
import topics.PreferenceQueue;
import topics.RpcClient;
import topics.SubscriptionManager;
import topics.SubscriptionStore;

/**
 * Two tasks share this class: kind 0 uploads a file, any other kind builds the
 * messaging subscription manager. The fields hold the arguments of the chosen constructor.
 */
public final class UploadLinkTask implements Callable {

    /**
     * Set only by the constructors: 0 for the upload constructor and 1 for the subscription one.
     * call treats every value other than 0 like 1.
     */
    public final int kind;
    public final Object client;
    public final Object fileName;
    public final Object uploadPath;
    public final Object filePath;
    public final Object uploadClient;

    public UploadLinkTask(ApiClient client, String fileName, String uploadPath, String filePath, ApiClient uploadClient) {
        this.kind = 0;
        this.client = client;
        this.fileName = fileName;
        this.uploadPath = uploadPath;
        this.filePath = filePath;
        this.uploadClient = uploadClient;
    }

    /**
     * Reuses the upload fields for other types: client holds the Context, uploadClient the
     * executor, fileName the messaging instance, uploadPath the metadata and filePath the rpc
     * client. call casts them back in the same pairing, so both places must change together.
     */
    public UploadLinkTask(Context context, ScheduledExecutorService executor, FirebaseMessaging messaging,
                          AppMetadata metadata, RpcClient rpcClient) {
        this.kind = 1;
        this.client = context;
        this.uploadClient = executor;
        this.fileName = messaging;
        this.uploadPath = metadata;
        this.filePath = rpcClient;
    }

    @Override
    public final Object call() throws IOException, InterruptedException {
        switch (kind) {
            case 0: {
                Response<UploadResult> urlsResponse;
                long urlsStartTime = System.currentTimeMillis();
                long urlsElapsedTime = 0;

                urlsResponse = ((UploadApi) ((ApiClient) client).service)
                        .getUploadLinks((String) fileName, (String) uploadPath)
                        .execute();
                urlsElapsedTime = System.currentTimeMillis() - urlsStartTime;

                if (urlsResponse.isSuccessful() && urlsResponse.body() != null) {

                    Analytics.track(AnalyticsEvent.GOT_IMAGE_UPLOAD_LINKS,
                            new UploadUrlEvent(urlsResponse.body().getUploadUrl(), urlsResponse.body().getImageLink(), urlsElapsedTime));

                    long uploadElapsedTime = 0;
                    long uploadStartTime = System.currentTimeMillis();

                    File file = new File((String) filePath);
                    // The whole file is sent unchanged, and the analytics event below records its
                    // size as 0.
                    RequestBody requestBody = RequestBody.create(file, null);

                    Response<Void> response = ((StorageApi) ((ApiClient) uploadClient).service)
                            .upload(urlsResponse.body().getUploadUrl(), requestBody)
                            .execute();

                    uploadElapsedTime = System.currentTimeMillis() - uploadStartTime;

                    if (response.isSuccessful()) {

                        Analytics.track(AnalyticsEvent.UPLOAD_IMAGE,
                                new LatencyImageEvent(
                                        uploadElapsedTime, 0L));

                        return urlsResponse.body().getImageLink();

                    } else {
                        throw new InterruptedException();
                    }

                } else {
                    // Unlike the compressing task, no error body is read here; the caller sees
                    // only InterruptedException.
                    throw new InterruptedException();
                }
            }
            default: {
                Context context = (Context) this.client;
                ScheduledExecutorService executor = (ScheduledExecutorService) this.uploadClient;
                FirebaseMessaging messaging = (FirebaseMessaging) this.fileName;
                AppMetadata metadata = (AppMetadata) this.uploadPath;
                RpcClient rpcClient = (RpcClient) this.filePath;
                int initValue = SubscriptionManager.initValue;
                SubscriptionStore store;
                // the store is shared process-wide through a weak reference
                synchronized (SubscriptionStore.class) {
                    Reference storeRef = SubscriptionStore.instanceRef;
                    // The weak reference is null before the first creation, or is cleared once
                    // nothing else holds the store; in either case a new store is built.
                    if (storeRef != null) {
                        store = (SubscriptionStore) storeRef.get();
                    } else {
                        store = null;
                    }
                    if (store == null) {
                        // Mode 0 is Context.MODE_PRIVATE, and the same preferences back both the
                        // store and its queue.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid",
                                0);
                        store = new SubscriptionStore(sharedPreferences, executor);
                        // The queue is set while holding the store's own lock, before the store is
                        // published through instanceRef.
                        synchronized (store) {
                            store.queue = PreferenceQueue.create(sharedPreferences, executor);
                            SubscriptionStore lockedStore = store;
                        }
                        SubscriptionStore.instanceRef = new WeakReference<>(store);
                    }
                }
                // A new manager is built on every call, while the store beneath it is shared.
                return new SubscriptionManager(messaging, metadata, store, rpcClient, context, executor);
            }
        }
    }
}
