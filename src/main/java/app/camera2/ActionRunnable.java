package app.camera2;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.h_2$d;
import androidx.camera.view.PreviewView;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

// Runs one of several deferred actions, selected by taskId, on a receiver and a payload.
public final class ActionRunnable implements Runnable {
    /**
     * Any value outside 0 to 15 falls through to the default branch, the liveness verification.
     */
    public final int taskId;
    public final Object receiver;
    public final Object payload;

    /**
     * The argument order is receiver, payload, taskId, not the field order.
     */
    public ActionRunnable(Object receiver, Object payload, int taskId) {
        this.taskId = taskId;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * This blocks until the surface's termination future finishes. On success it logs the used
     * count after decrementing it. Any failure is logged with the caller-supplied stack trace and
     * rethrown.
     */
    private final void checkSurfaceTermination() {
        impl.DeferrableSurface surface = (impl.DeferrableSurface) receiver;
        String stackTrace = (String) payload;
        Size size = impl.DeferrableSurface.undefinedSize;
        Objects.requireNonNull(surface);

        try {
            surface.terminationFuture.get();
            surface.logCounts("Surface terminated", impl.DeferrableSurface.usedCount.decrementAndGet(), impl.DeferrableSurface.totalCount.get());
        } catch (Exception e) {
            core.Logger.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
            // The lock is held so that closed and useCount are read together for the message.
            synchronized (surface.lock) {
                throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.closed, surface.useCount), e);
            }
        }
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                List list = (List) payload;
                CameraImpl camera = (CameraImpl) receiver;

                try {
                    camera.tryAttachUseCases(list);
                    return;
                } finally {
                    camera.cameraControl.decrementUseCount();
                }
            }

            case 1: {
                CaptureSession session = (CaptureSession) payload;
                CaptureSessionImpl sessionImpl = (CaptureSessionImpl) receiver;
                SessionRepository repository = sessionImpl.sessionRepository;
                // The session is removed from both tracked lists under the repository lock before
                // the callbacks run, so the callbacks never see it still tracked.
                synchronized (repository.lock) {
                    repository.createdSessions.remove(sessionImpl);
                    repository.closingSessions.remove(sessionImpl);
                }

                sessionImpl.onSessionClosed(session);
                sessionImpl.stateCallback.onClosed(session);
                return;
            }

            case 2: {
                CameraDevice cameraDevice = (CameraDevice) payload;
                compat.CameraDeviceCompat.StateCallbackWrapper wrapper = (compat.CameraDeviceCompat.StateCallbackWrapper) receiver;
                wrapper.callback.onOpened(cameraDevice);
                return;
            }

            case 3: {
                String cameraId = (String) payload;
                compat.CameraManagerCompat.AvailabilityCallbackWrapper wrapper = (compat.CameraManagerCompat.AvailabilityCallbackWrapper) receiver;
                wrapper.callback.onCameraAvailable(cameraId);
                return;
            }

            case 4: {
                androidx.camera.core.l_2 image = (androidx.camera.core.l_2) payload;
                core.CaptureProcessorPipeline pipeline = (core.CaptureProcessorPipeline) receiver;
                boolean shouldProcess = false;
                // Only the closed check happens under the lock. The image is processed outside it,
                // and a closed pipeline skips processing entirely.
                synchronized (pipeline.lock) {
                    if (!pipeline.closed) {
                        shouldProcess = true;
                    }
                }
                if (shouldProcess) {
                    int width = image.e();
                    int height = image.b();
                    Size size = new Size(width, height);
                    // The source info must be set before an image arrives. Only its first tag key
                    // is used, and that tag's value must be an Integer stage.
                    Objects.requireNonNull(pipeline.sourceImageInfo);
                    String tag = (String) pipeline.sourceImageInfo.getTagBundle().listKeys().iterator().next();
                    int stage = (Integer) pipeline.sourceImageInfo.getTagBundle().getTag(tag);
                    core.ImageInfo imageInfo = pipeline.sourceImageInfo;
                    core.SettableImage settableImage = new core.SettableImage(image, size, imageInfo);
                    // The info is consumed here, so each stored info pairs with exactly one image.
                    pipeline.sourceImageInfo = null;

                    List stages = Collections.singletonList(stage);
                    core.ImageBundle bundle = new core.ImageBundle(stages, tag);
                    bundle.addImage(settableImage);
                    // Post-processing errors are logged and swallowed so the processing flag below
                    // is still cleared.
                    try {
                        pipeline.postProcessor.process(bundle);
                    } catch (Exception exception) {
                        core.Logger.error("CaptureProcessorPipeline", android.support.v4.media.c_2.p("Post processing image failed! ").append(exception.getMessage()).toString());
                    }
                }
                // The flag is cleared before closeIfNeeded so a pending close can go ahead.
                synchronized (pipeline.lock) {
                    pipeline.processing = false;
                }

                pipeline.closeIfNeeded();
                return;
            }

            case 5: {
                ((h_2$d) ((androidx.camera.core.m_2) receiver).v).val$a.a();
                return;
            }

            case 6: {
                androidx.camera.core.p_2 callback = (androidx.camera.core.p_2) receiver;
                concurrent.FutureAdapter.Completer completer = (concurrent.FutureAdapter.Completer) payload;
                callback.d();
                // A null completer means nothing is waiting on this step.
                if (completer != null) {
                    completer.set(null);
                }
                return;
            }

            case 7: {
                Surface surface = (Surface) payload;
                callbacks.ResultConsumer consumer = (callbacks.ResultConsumer) receiver;
                consumer.accept(new androidx.camera.core.b_2(3, surface));
                return;
            }

            case 8: {
                impl.CameraInternal camera = (impl.CameraInternal) payload;
                impl.CameraRepository repository = (impl.CameraRepository) receiver;
                synchronized (repository.lock) {
                    repository.releasingCameras.remove(camera);
                    // Release completes only when the last releasing camera is removed. Earlier
                    // removals return here.
                    if (!repository.releasingCameras.isEmpty()) {
                        return;
                    }

                    concurrent.FutureAdapter.Completer completer = repository.releaseCompleter;
                    // The completer must already be set while any camera is releasing.
                    Objects.requireNonNull(completer);
                    completer.set(null);
                    // Both are cleared so that a later release starts with a fresh future.
                    repository.releaseCompleter = null;
                    repository.releaseFuture = null;
                }
                return;
            }

            case 9: {
                checkSurfaceTermination();
                return;
            }

            case 10: {
                impl.LiveDataObservable.Result result = (impl.LiveDataObservable.Result) payload;
                impl.LiveDataObservable.ObserverWrapper wrapper = (impl.LiveDataObservable.ObserverWrapper) receiver;

                // Results arriving after the wrapper goes inactive are dropped.
                if (wrapper.active.get()) {
                    if (result.hasValue()) {
                        if (!result.hasValue()) {
                            throw new IllegalStateException("Result contains an error. Does not contain a value.");
                        }
                        Object value = result.value;
                        androidx.camera.view.a_2 observer = (androidx.camera.view.a_2) wrapper.observer;
                        Objects.requireNonNull(observer);
                        impl.CameraInternal.State state = (impl.CameraInternal.State) value;
                        // A closing or released state drops the stream back to IDLE and cancels
                        // any pending chain. Opening or open states start the chain. Any other
                        // state changes nothing.
                        if (state != impl.CameraInternal.State.CLOSING && state != impl.CameraInternal.State.CLOSED && state != impl.CameraInternal.State.RELEASING && state != impl.CameraInternal.State.RELEASED) {
                            // This runs only while observer.f is false and sets it true
                            // afterwards, so repeated open states start a single chain.
                            if ((state == impl.CameraInternal.State.OPENING || state == impl.CameraInternal.State.OPEN || state == impl.CameraInternal.State.PENDING_OPEN) && !observer.f) {
                                impl.CameraInfoInternal cameraInfo = observer.a;
                                PreviewView.f_2 streamState = PreviewView.f_2.IDLE;
                                observer.a(streamState);
                                ArrayList pendingCallbacks = new ArrayList();
                                observer.e = (futures.FutureChain) futures.FutureUtils.transform(futures.FutureChain
                                        .from(concurrent.FutureAdapter.getFuture(new streamstate.CaptureAwaitResolver(observer, cameraInfo, pendingCallbacks, 0))).transformAsync(new streamstate.StreamingFunction(observer),
                                                util.Checks.directExecutor()), new IndexedFunction(observer, 6)
                                        , util.Checks.directExecutor());
                                futures.FutureUtils.addCallback(observer.e, new streamstate.StreamingCallback(observer, pendingCallbacks, cameraInfo), util.Checks.directExecutor());
                                observer.f = true;
                            }
                        } else {
                            PreviewView.f_2 streamState = PreviewView.f_2.IDLE;
                            observer.a(streamState);
                            if (observer.f) {
                                observer.f = false;
                                Future future = observer.e;
                                if (future != null) {
                                    // Passing false lets a running step finish instead of
                                    // interrupting it.
                                    future.cancel(false);
                                    observer.e = null;
                                }
                            }
                        }
                    } else {
                        // An error result also resets the stream to IDLE and cancels the pending
                        // chain, whatever observer.f holds.
                        Objects.requireNonNull(result.error);
                        androidx.camera.view.a_2 observer = (androidx.camera.view.a_2) wrapper.observer;
                        Future future = observer.e;
                        if (future != null) {
                            future.cancel(false);
                            observer.e = null;
                        }
                        PreviewView.f_2 streamState = PreviewView.f_2.IDLE;
                        observer.a(streamState);
                    }
                }
                return;
            }

            case 11: {
                androidx.camera.core.r_2 surfaceRequest = (androidx.camera.core.r_2) payload;
                PreviewView.a provider = (PreviewView.a) receiver;
                provider.this$0.A.c(surfaceRequest);
                return;
            }

            case 12: {
                ((fonts.FontLoader.FontCallback) receiver).onFontRetrieved((Typeface) payload);
                return;
            }

            case 13: {
                app.model2.ErrorMessage msg = (app.model2.ErrorMessage) payload;
                ElderlyActivity act = (ElderlyActivity) receiver;

                // The dialog is stored even when it can't be shown yet.
                act.presenterFactory = errors.ErrorDialogs.Companion.buildErrorDialog(act, msg);

                // The dialog is shown immediately only while the activity window has focus.
                if (act.hasWindowFocus()) {
                    popup.MessagePopup.Instance pres = act.presenterFactory;
                    if (pres != null) pres.show();
                }

                ((MaterialButton) act.findCachedView(R.id.bt_send)).setText(act.getString(R.string.enviar_cupom));
                return;
            }

            case 14: {
                app.model2.PurchaseHistory history = (app.model2.PurchaseHistory) payload;
                app.history.PurchaseHistoryFragment adapterView = (app.history.PurchaseHistoryFragment) receiver;

                // Each entry is added to both the list and the map, then the whole list is
                // refreshed.
                adapterView.getAdapter().items.add(history);
                adapterView.getAdapter().itemMap.put(history, history);
                adapterView.getAdapter().notifyDataSetChanged();
                return;
            }

            case 15: {
                document.DocumentType documentType = (document.DocumentType) payload;
                DocumentDetectorActivity detectorActivity = (DocumentDetectorActivity) receiver;

                // The decor view's visible frame below sizes the dialog to the visible area rather
                // than the full screen.
                View view =  detectorActivity.getLayoutInflater().inflate(detectorActivity.v.v().s, null);

                Rect rect = new Rect();
                Window window = detectorActivity.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);

                // The image and title are filled in only for the upload popup layout. Other
                // layouts are shown as inflated.
                if (detectorActivity.v.v().s.equals(R.layout.popup_upload_document_caf)) {
                    ((ImageView) view.findViewById(R.id.ivDocument)).setImageDrawable(resources.ContextResources.DrawableLoader.load(detectorActivity, documentType.getImageRes()));
                    ((TextView) view.findViewById(R.id.tvUploadDocumentTitle)).setText(documentType.getTitle());
                }

                androidx.appcompat.app.b_2.a_2 alertDialogBuilder = new androidx.appcompat.app.b_2.a_2(detectorActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                alertDialogBuilder.a.p = view;

                detectorActivity.r = alertDialogBuilder.a();
                Window window2 = detectorActivity.r.getWindow();
                Objects.requireNonNull(window2);
                // A transparent window background lets the inflated layout's own background show.
                window2.setBackgroundDrawableResource(android.R.color.transparent);

                // The dialog can't be dismissed by back or an outside tap.
                detectorActivity.r.setCancelable(false);
                detectorActivity.r.show();

                // The width is 90% of the visible frame, for example 1080 px to 972 px. -2 is
                // WRAP_CONTENT for the height. The size is applied after show() so the dialog's
                // own layout doesn't replace it.
                int width = (int) (rect.width() * 0.9);
                detectorActivity.r.getWindow().setLayout(width, -2);
                return;

            }

            default: {
                app.liveness.LivenessSession livenessSession = (app.liveness.LivenessSession) receiver;
                String capture = (String) payload;

                Objects.requireNonNull(livenessSession);
                app.analytics.AnalyticsEvent serverError = app.analytics.AnalyticsEvent.SERVER_ERROR;
                failures.FaceCheckResult livenessFailure = failures.FaceCheckResult.LIVENESS_FAILURE;
                app.analytics.AnalyticsEvent captureInvalid = app.analytics.AnalyticsEvent.CAPTURE_INVALID;

                try {
                    PassiveFaceLivenessActivity activity = livenessSession.activity;
                    api.ApiClient<api2.LivenessApi> apiClient = livenessSession.apiClient;
                    String token = livenessSession.config.getToken();
                    app.config.LivenessConfig cfg = livenessSession.config;
                    api.ApiClient uploadClient = new api.ApiClient<>(api2.UploadApi.class, "https://www.google.com/", cfg.getTimeout(), activity, cfg.getNetworkSettings(), false);
                    capture.ImageUploadTask task = new capture.ImageUploadTask(apiClient, cfg, token, capture, uploadClient);
                    // The task runs on the current thread, and the verify call below is
                    // synchronous, so this branch blocks the calling thread for both network round
                    // trips.
                    FutureTask uploadFuture = new FutureTask<>(task);
                    uploadFuture.run();
                    String uploadedImage = (String) uploadFuture.get();
                    tracking.EventTracker.Callback trackerCallback = tracking.EventTracker.callback;
                    String sessionId = trackerCallback.getSessionId();
                    request.ClientInfo clientInfo = new request.ClientInfo(livenessSession.config.getClientName(), livenessSession.config.getClientVersion());
                    request.VerifyRequest verifyRequest = new request.VerifyRequest(uploadedImage, sessionId, clientInfo);
                    long startTime = System.currentTimeMillis();
                    api2.LivenessApi livenessApi = livenessSession.apiClient.service;
                    settings.Environment environment = livenessSession.config.getEnvironment();
                    // Environment ordinal 2 uses the "face" path. Any other environment, and null,
                    // uses "faces".
                    network.ApiResponse response = livenessApi.verify(environment != null && environment.ordinal() == 2 ? "face" : "faces", livenessSession.config.getUserId(), livenessSession.config.getToken(), verifyRequest).execute();
                    long elapsed = System.currentTimeMillis() - startTime;
                    // Loading and processing end for every response outcome. A thrown exception
                    // skips these lines and goes straight to the catch.
                    livenessSession.viewModel.loading.j(Boolean.FALSE);
                    livenessSession.viewModel.setProcessing(false);
                    if (response.isSuccessful() && response.body != null) {
                        tracking.EventTracker.track(app.analytics.AnalyticsEvent.LIVENESS_VERIFIED, new telemetry.payload.HealthPayload(elapsed, ((verification.LivenessResult) response.body).isAlive()));
                        verification.LivenessResult livenessResult = (verification.LivenessResult) response.body;
                        // A null message means the server judged the face. A non-null message is
                        // dispatched on the result code instead.
                        if (livenessResult.getMessage() == null) {
                            if (livenessResult.isAlive()) {
                                // An alive face still fails when its eyes score falls below the
                                // configured threshold.
                                if (livenessResult.getEyesScore() < livenessSession.config.getEyesOpenThreshold()) {
                                    livenessSession.viewModel.setFailed(true);
                                    livenessSession.viewModel.setFailure(failures.FaceCheckResult.EYES_CLOSED_FAILURE);
                                    tracking.EventTracker.track(captureInvalid, new telemetry.payload.CaptureStopped(livenessSession.captureState, capture.FailureReason.EYES_CLOSED));
                                    livenessSession.showError(livenessSession.config.getMessages().getEyesClosedMessage(livenessSession.activity));
                                } else {
                                    // A server-returned image URL replaces the uploaded image
                                    // reference.
                                    if (livenessResult.getImageUrl() != null) {
                                        uploadedImage = livenessResult.getImageUrl();
                                    }

                                    String savedImage;
                                    // In delay capture mode the face is cropped at the
                                    // server-reported position and saved. The result then keeps
                                    // both the original and saved paths. Otherwise the raw capture
                                    // is used and savedImage stays null.
                                    if (livenessSession.config.getCaptureMode() instanceof app.config.DelaySettings) {
                                        verification.FacePosition position = ((verification.LivenessResult) response.body).getFacePosition();
                                        savedImage = livenessSession.saveImage(livenessSession.cropFace(new File(livenessSession.imagePath), position.getX(), position.getY()), livenessSession.activity);
                                        livenessSession.result = new sdkresult.LivenessSdkResult(livenessSession.imagePath, savedImage, uploadedImage, livenessResult.getId(), trackerCallback.getSessionId(), livenessSession.attempt);
                                    } else {
                                        livenessSession.result = new sdkresult.LivenessSdkResult(capture, uploadedImage, livenessResult.getId(), trackerCallback.getSessionId(), livenessSession.attempt);
                                        savedImage = null;
                                    }

                                    // The duration is measured from the session start, not from
                                    // this request.
                                    Long captureDuration = Calendar.getInstance().getTimeInMillis() - livenessSession.startTime;
                                    tracking.EventTracker.track(app.analytics.AnalyticsEvent.CAPTURE_FINISHED, new telemetry.payload.CaptureEvent(captureDuration, livenessSession.captureState));
                                    // The choice between a path-only return and the full result is
                                    // made here. Either one is delivered at once, or posted after
                                    // the configured delay when delay is enabled.
                                    if (livenessSession.config.getResultSettings().returnImagePath) {
                                        livenessSession.viewModel.setCapturing(false);
                                        livenessSession.showStatus(false, null);
                                        if (livenessSession.config.isDelayEnabled()) {
                                            livenessSession.viewModel.setMessage(null);
                                            livenessSession.viewModel.finishCapture();
                                            if (livenessSession.config.getCaptureMode() instanceof app.config.DelaySettings) {
                                                livenessSession.handler.postDelayed(new DeferredAction(livenessSession, savedImage, 6), livenessSession.config.getDelayMillis());
                                            } else {
                                                livenessSession.handler.postDelayed(new PendingAction(livenessSession, capture, 7), livenessSession.config.getDelayMillis());
                                            }
                                        } else if (livenessSession.config.getCaptureMode() instanceof app.config.DelaySettings) {
                                            livenessSession.activity.J0(savedImage);
                                        } else {
                                            livenessSession.activity.J0(capture);
                                        }
                                    } else if (livenessSession.config.isDelayEnabled()) {
                                        livenessSession.viewModel.setMessage(null);
                                        livenessSession.viewModel.finishCapture();
                                        liveness.SessionRunnable finishTask = new liveness.SessionRunnable(livenessSession, 1);
                                        livenessSession.handler.postDelayed(finishTask, livenessSession.config.getDelayMillis());
                                    } else {
                                        livenessSession.activity.I0(livenessSession.result);
                                    }
                                    // This is reached on every passing verification, whichever
                                    // delivery path was taken.
                                    livenessSession.viewModel.completed.j(Boolean.TRUE);
                                }
                            } else {
                                livenessSession.viewModel.setFailed(true);
                                livenessSession.viewModel.setFailure(livenessFailure);
                                tracking.EventTracker.track(captureInvalid, new telemetry.payload.CaptureStopped(livenessSession.captureState, capture.FailureReason.SPOOFING));
                                app.config.MessageSettings messages = livenessSession.config.getMessages();
                                livenessSession.showError(livenessSession.activity.getString(messages.spoofingMessage));
                            }
                        } else if (livenessResult.getCode().equals("TOO_MANY_FACES")) {
                            livenessSession.viewModel.setFailed(true);
                            livenessSession.viewModel.setFailure(failures.FaceCheckResult.MULTIPLE_FACES_FAILURE);
                            tracking.EventTracker.track(captureInvalid, new telemetry.payload.CaptureStopped(livenessSession.captureState, capture.FailureReason.MULTIPLE_FACES));
                            livenessSession.showError(livenessSession.config.getMessages().getMultipleFacesMessage(livenessSession.activity));
                        } else if (livenessResult.getCode().equals("FACE_NOT_FOUND")) {
                            livenessSession.viewModel.setFailed(true);
                            livenessSession.viewModel.setFailure(failures.FaceCheckResult.FACE_NOT_FOUND);
                            tracking.EventTracker.track(captureInvalid, new telemetry.payload.CaptureStopped(livenessSession.captureState, capture.FailureReason.FACE_NOT_FOUND));
                            livenessSession.showError(livenessSession.config.getMessages().getFaceNotFoundMessage(livenessSession.activity));
                        } else if (livenessResult.getCode().equals("EXCEEDED_ATTEMPTS")) {
                            // result code reported when the attempt limit is reached
                            livenessSession.resultCode = 700;
                            livenessSession.finishWithError();
                        } else {
                            livenessSession.viewModel.setFailed(true);
                            livenessSession.viewModel.setFailure(livenessFailure);
                            tracking.EventTracker.track(captureInvalid, new telemetry.payload.CaptureStopped(livenessSession.captureState, capture.FailureReason.INVALID_FACE));
                            // Unrecognised codes show the server's own message.
                            livenessSession.showError(livenessResult.getMessage());
                        }
                    } else if (response.raw.code >= 500) {
                        livenessSession.viewModel.setFailed(true);
                        livenessSession.viewModel.setFailure(livenessFailure);
                        tracking.EventTracker.track(app.analytics.AnalyticsEvent.SERVER_DOWN, (Object) null);
                        app.config.MessageSettings messages = livenessSession.config.getMessages();
                        livenessSession.showError(livenessSession.activity.getString(messages.serverErrorMessage));
                    } else {
                        // Other failures are handed back as a server failure. An absent or
                        // unreadable error body becomes an empty ErrorResponse.
                        http.ErrorBody errorBody = response.errorBody;
                        verification.ErrorResponse errorResponse;
                        try {
                            if (errorBody != null) {
                                errorResponse = (verification.ErrorResponse) (new Gson()).fromJson(errorBody.readText(), verification.ErrorResponse.class);
                            } else {
                                errorResponse = new verification.ErrorResponse();
                            }
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            errorResponse = new verification.ErrorResponse();
                        }

                        int statusCode = response.raw.code;
                        sdkfailure.ServerFailure serverFailure = new sdkfailure.ServerFailure(errorResponse);
                        sdkresult.LivenessSdkResult failedResult = new sdkresult.LivenessSdkResult(serverFailure);
                        tracking.EventTracker.track(serverError, new telemetry.payload.SdkResultPayload(failedResult));
                        livenessSession.activity.I0(failedResult);
                    }
                } catch (Exception exception) {
                    String message = exception.getMessage();
                    sdkresult.LivenessSdkResult failedResult;
                    // An exception whose message mentions "ExpiresIn" is reported as a server
                    // failure carrying that message. Every other exception counts as a network
                    // failure.
                    if (message != null && message.contains("ExpiresIn")) {
                        verification.ErrorResponse errorResponse = new verification.ErrorResponse(message);
                        sdkfailure.ServerFailure serverFailure = new sdkfailure.ServerFailure(errorResponse);
                        failedResult = new sdkresult.LivenessSdkResult(serverFailure);
                        tracking.EventTracker.track(serverError, new telemetry.payload.SdkResultPayload(failedResult));
                    } else {
                        sdkfailure.NetworkFailure networkFailure = new sdkfailure.NetworkFailure();
                        failedResult = new sdkresult.LivenessSdkResult(networkFailure);
                        app.analytics.AnalyticsEvent networkError = app.analytics.AnalyticsEvent.NETWORK_ERROR;
                        sdkresult.LivenessSdkResult lastResult = livenessSession.result;
                        tracking.EventTracker.track(networkError, new telemetry.payload.SdkResultPayload(lastResult));
                    }

                    exception.printStackTrace();
                    livenessSession.activity.I0(failedResult);
                }
                return;
            }
        }
    }
}
