/*
 * Runs one deferred action chosen by taskId, casting receiver and payload to the types that branch
 * expects. The actions are: handing a retrieved typeface to a font callback, showing an error
 * dialog on an activity, adding a purchase-history entry to a fragment's adapter, showing a
 * document-upload dialog, or, by default, running a passive liveness check. The liveness branch
 * uploads the captured image and then calls the liveness API synchronously on the calling thread.
 * It then routes the outcome to the session's view model, analytics events and result or preview
 * screens. The casts are unchecked, so a receiver or payload of the wrong type for the taskId
 * throws ClassCastException.
 */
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

import androidx.camera.view.PreviewView;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import capture.FailureReason;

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
     * Any value outside 0 to 15 falls through to the default branch, the liveness verification
     * (0 to 11, CameraX's own, stand in ActionRunnableCameraX, out of the build).
     */
    public final int taskId;
    /**
     * Target of the action; its required runtime type depends on taskId, for example a font
     * callback for 12 or a liveness session for the default branch.
     */
    public final Object receiver;
    /**
     * Argument for the action, also typed by taskId: a Typeface for 12, an error message for 13, a
     * history entry for 14, a document step for 15, and a captured-image string otherwise.
     */
    public final Object payload;

    /**
     * Stores the values as given without checks; the casts happen only when run() executes.
     */
    public ActionRunnable(Object receiver, Object payload, int taskId) {
        this.taskId = taskId;
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case returns after its work, so no branch falls through into the next.
        switch (taskId) {
            // Hands the typeface straight to the callback without any other work.
            case 12: {
                ((androidx.core.content.res.ResourcesCompat.FontCallback) receiver).onFontRetrieved((Typeface) payload);
                return;
            }

            case 13: {
                app.model2.ErrorMessage msg = (app.model2.ErrorMessage) payload;
                ElderlyActivity act = (ElderlyActivity) receiver;

                // Replaces the activity's stored dialog with one built for this message, so any
                // later show uses the newest error.
                act.presenterFactory = app.payment.UiHelpers.Companion.buildErrorDialog(act, msg);

                // The dialog is shown only while the activity has window focus; otherwise it is
                // just stored, and the send button text below is reset either way.
                if (act.hasWindowFocus()) {
                    dialog.AlertDialogHelper.CustomDialogBuilderParams pres = act.presenterFactory;
                    if (pres != null) pres.show();
                }

                ((MaterialButton) act.findViewById(R.id.bt_send)).setText(act.getString(R.string.enviar_cupom));
                return;
            }

            case 14: {
                app.model2.PurchaseHistory history = (app.model2.PurchaseHistory) payload;
                app.history.PurchaseHistoryFragment adapterView = (app.history.PurchaseHistoryFragment) receiver;

                // The entry is appended to items and also put into itemMap with itself as key and
                // value, so both collections learn of it together.
                adapterView.getAdapter().items.add(history);
                adapterView.getAdapter().itemMap.put(history, history);
                // notifyDataSetChanged rebinds the whole list rather than just the inserted row.
                adapterView.getAdapter().notifyDataSetChanged();
                return;
            }

            case 15: {
                app.valvono.config.DocumentStep documentType = (app.valvono.config.DocumentStep) payload;
                DocumentDetectorActivity detectorActivity = (DocumentDetectorActivity) receiver;

                // Inflates the configured upload layout with no parent view; the dialog supplies
                // its container.
                View view =  detectorActivity.getLayoutInflater().inflate(detectorActivity.detectorSettings.getUploadSettings().uploadDocumentLayout, null);

                Rect rect = new Rect();
                Window window = detectorActivity.getWindow();
                // Reads the visible display frame before the dialog exists; its width sizes the
                // dialog at the end.
                window.getDecorView().getWindowVisibleDisplayFrame(rect);

                // Image and title are filled in only when the configured layout is the built-in
                // upload layout; any other layout is shown exactly as inflated.
                if (detectorActivity.detectorSettings.getUploadSettings().uploadDocumentLayout.equals(R.layout.popup_upload_document_caf)) {
                    ((ImageView) view.findViewById(R.id.ivDocument)).setImageDrawable(compat.Drawables.DrawableLoader.load(detectorActivity, documentType.getIllustration()));
                    ((TextView) view.findViewById(R.id.tvUploadDocumentTitle)).setText(documentType.getStepLabel());
                }

                // Uses the platform Material light alert theme, not the activity's own theme.
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(detectorActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                alertDialogBuilder.setView(view);

                detectorActivity.uploadDialog = alertDialogBuilder.create();
                Window window2 = detectorActivity.uploadDialog.getWindow();
                // Throws NullPointerException if the created dialog has no window, before the
                // background is changed.
                Objects.requireNonNull(window2);
                // A transparent window background leaves only the inflated view's own drawing
                // visible.
                window2.setBackgroundDrawableResource(android.R.color.transparent);

                // Not cancelable, so the back key and outside taps do not dismiss it; only the
                // layout's own controls can.
                detectorActivity.uploadDialog.setCancelable(false);
                detectorActivity.uploadDialog.show();

                int width = (int) (rect.width() * 0.9);
                // Size is set after show(): width is 90% of the visible frame, truncated by the
                // int cast, e.g. 1081 px gives 972; -2 is WRAP_CONTENT for the height.
                detectorActivity.uploadDialog.getWindow().setLayout(width, -2);
                return;

            }

            // Reached for every taskId not handled above, negative values included.
            default: {
                app.liveness.LivenessSession livenessSession = (app.liveness.LivenessSession) receiver;
                String capture = (String) payload;

                // A missing session throws here, outside the try block, so it is not reported as a
                // network error below.
                Objects.requireNonNull(livenessSession);
                // Constants reused by several outcome branches further down.
                app.analytics.AnalyticsEvent serverError = app.analytics.AnalyticsEvent.SERVER_ERROR;
                result.FaceCheckResult livenessFailure = result.FaceCheckResult.LIVENESS_FAILURE;
                app.analytics.AnalyticsEvent captureInvalid = app.analytics.AnalyticsEvent.CAPTURE_INVALID;

                try {
                    PassiveFaceLivenessActivity activity = livenessSession.activity;
                    api.ApiHolder<api2.LivenessApi> apiClient = livenessSession.apiService;
                    // The value from getGetUrlExpireTime goes both to the upload task and as the
                    // third argument of checkLiveness.
                    String token = livenessSession.config.getGetUrlExpireTime();
                    app.config.LivenessConfig cfg = livenessSession.config;
                    // Separate client for the upload API, built with the session's request
                    // timeout, activity and proxy settings.
                    api.ApiHolder uploadClient = new api.ApiHolder<>(api2.UploadApi.class, "https://www.google.com/", cfg.getRequestTimeout(), activity, cfg.getProxySettings(), false);
                    capture.ImageUploadTask task = new capture.ImageUploadTask(apiClient, cfg, token, capture, uploadClient);
                    // FutureTask.run executes the upload on this same thread, so get() returns its
                    // result at once or throws ExecutionException, which the outer catch handles.
                    FutureTask uploadFuture = new FutureTask<>(task);
                    uploadFuture.run();
                    String uploadedImage = (String) uploadFuture.get();
                    analytics.AnalyticsTracker.TrackingIdStore trackerCallback = analytics.AnalyticsTracker.callback;
                    // Tracking id from the shared tracker callback; it is read again when a
                    // success result is built.
                    String sessionId = trackerCallback.getTrackingId();
                    request.ClientInfo clientInfo = new request.ClientInfo(livenessSession.config.getBrand(), livenessSession.config.getModel());
                    liveness.LivenessRequest verifyRequest = new liveness.LivenessRequest(uploadedImage, sessionId, clientInfo);
                    // Times only the liveness call, not the upload; elapsed goes into the
                    // LIVENESS_VERIFIED payload.
                    long startTime = System.currentTimeMillis();
                    api2.LivenessApi livenessApi = livenessSession.apiService.api;
                    app.config.Environment2 environment = livenessSession.config.getStage();
                    // execute() is Retrofit's blocking call; the path value is "face" when the
                    // stage's ordinal is 2 and "faces" otherwise, including when the stage is
                    // null.
                    retrofit2.Response response = livenessApi.checkLiveness(environment != null && environment.ordinal() == 2 ? "face" : "faces", livenessSession.config.getMobileToken(), livenessSession.config.getGetUrlExpireTime(), verifyRequest).execute();
                    long elapsed = System.currentTimeMillis() - startTime;
                    // Uploading and loading flags are cleared for every HTTP response before its
                    // outcome is examined.
                    livenessSession.viewModel.uploading.postValue(Boolean.FALSE);
                    livenessSession.viewModel.setLoading(false);
                    // A success code with an empty body skips this branch and falls through to the
                    // status checks below.
                    if (response.isSuccessful() && response.body() != null) {
                        analytics.AnalyticsTracker.sendEvent(app.analytics.AnalyticsEvent.LIVENESS_VERIFIED, new telemetry.payload.HealthPayload(elapsed, ((response.LivenessResponse) response.body()).isAlive()));
                        response.LivenessResponse livenessResult = (response.LivenessResponse) response.body();
                        // A null message means the server judged the face itself; a non-null
                        // message is routed by its code.
                        if (livenessResult.getMessage() == null) {
                            if (livenessResult.isAlive()) {
                                // A live face still fails when its eyes score is below the
                                // configured threshold, e.g. score 0.3 with threshold 0.5 gives
                                // EYES_CLOSED_FAILURE, while an equal score passes.
                                if (livenessResult.getEyesScore() < livenessSession.config.getOpenEyeThreshold()) {
                                    livenessSession.viewModel.setErrorVisible(true);
                                    livenessSession.viewModel.setCheckResult(result.FaceCheckResult.EYES_CLOSED_FAILURE);
                                    analytics.AnalyticsTracker.sendEvent(captureInvalid, new telemetry.payload.CaptureStopped(livenessSession.captureState, FailureReason.EYES_CLOSED));
                                    livenessSession.handleFailure(livenessSession.config.getMessageSettings().getEyesClosedText(livenessSession.activity));
                                } else {
                                    // The server's image URL replaces the uploaded-image value
                                    // when one is returned.
                                    if (livenessResult.getImageUrl() != null) {
                                        uploadedImage = livenessResult.getImageUrl();
                                    }

                                    String savedImage;
                                    // With DelaySettings, a frame is extracted from the image file
                                    // at the reported face position and saved, and the result
                                    // carries the path and saved copy; otherwise the result uses
                                    // the capture string and savedImage stays null.
                                    if (livenessSession.config.getCaptureSettings() instanceof app.config.DelaySettings) {
                                        response.LivenessResponse.FacePosition position = ((response.LivenessResponse) response.body()).getFacePosition();
                                        savedImage = livenessSession.saveSelfie(livenessSession.extractFrame(new File(livenessSession.imagePath), position.getX(), position.getY()), livenessSession.activity);
                                        livenessSession.result = new result.AuthToken(livenessSession.imagePath, savedImage, uploadedImage, livenessResult.getId(), trackerCallback.getTrackingId(), livenessSession.attemptCount);
                                    } else {
                                        livenessSession.result = new result.AuthToken(capture, uploadedImage, livenessResult.getId(), trackerCallback.getTrackingId(), livenessSession.attemptCount);
                                        savedImage = null;
                                    }

                                    // Duration since the session started, in milliseconds, unlike
                                    // elapsed, which covers only the API call.
                                    Long captureDuration = Calendar.getInstance().getTimeInMillis() - livenessSession.startTime;
                                    analytics.AnalyticsTracker.sendEvent(app.analytics.AnalyticsEvent.CAPTURE_FINISHED, new telemetry.payload.CaptureEvent(captureDuration, livenessSession.captureState));
                                    // Four ways on: with preview enabled, show it after the
                                    // configured delay or open it now; without preview, post a
                                    // delayed finish task or show the result now.
                                    if (livenessSession.config.getPreviewSettings().show) {
                                        livenessSession.viewModel.setCapturing(false);
                                        livenessSession.showPreview(false, null);
                                        if (livenessSession.config.isShowDelay()) {
                                            livenessSession.viewModel.setMessage(null);
                                            livenessSession.viewModel.finishCapture();
                                            if (livenessSession.config.getCaptureSettings() instanceof app.config.DelaySettings) {
                                                // The delayed step gets the saved image in the
                                                // DelaySettings case and the capture string
                                                // otherwise, matching the result built above.
                                                livenessSession.mainHandler.postDelayed(new DeferredAction(livenessSession, savedImage, 6), livenessSession.config.getDelay());
                                            } else {
                                                livenessSession.mainHandler.postDelayed(new PendingAction(livenessSession, capture, 7), livenessSession.config.getDelay());
                                            }
                                        } else if (livenessSession.config.getCaptureSettings() instanceof app.config.DelaySettings) {
                                            livenessSession.activity.openPreview(savedImage);
                                        } else {
                                            livenessSession.activity.openPreview(capture);
                                        }
                                    } else if (livenessSession.config.isShowDelay()) {
                                        livenessSession.viewModel.setMessage(null);
                                        livenessSession.viewModel.finishCapture();
                                        app.liveness.SecurityMonitor finishTask = new app.liveness.SecurityMonitor(livenessSession, 1);
                                        livenessSession.mainHandler.postDelayed(finishTask, livenessSession.config.getDelay());
                                    } else {
                                        livenessSession.activity.showResult(livenessSession.result);
                                    }
                                    // Set on every success path, even when the next screen is
                                    // still waiting on a delay.
                                    livenessSession.viewModel.finished.postValue(Boolean.TRUE);
                                }
                            } else {
                                // Not alive with no message is reported as SPOOFING and shows the
                                // invalid-face text.
                                livenessSession.viewModel.setErrorVisible(true);
                                livenessSession.viewModel.setCheckResult(livenessFailure);
                                analytics.AnalyticsTracker.sendEvent(captureInvalid, new telemetry.payload.CaptureStopped(livenessSession.captureState, FailureReason.SPOOFING));
                                app.config.MessageSettings messages = livenessSession.config.getMessageSettings();
                                livenessSession.handleFailure(livenessSession.activity.getString(messages.invalidFaceText));
                            }
                        } else if (livenessResult.getCode().equals("TOO_MANY_FACES")) {
                            livenessSession.viewModel.setErrorVisible(true);
                            livenessSession.viewModel.setCheckResult(result.FaceCheckResult.MULTIPLE_FACES_FAILURE);
                            analytics.AnalyticsTracker.sendEvent(captureInvalid, new telemetry.payload.CaptureStopped(livenessSession.captureState, FailureReason.MULTIPLE_FACES));
                            livenessSession.handleFailure(livenessSession.config.getMessageSettings().getMoreThanOneFaceText(livenessSession.activity));
                        } else if (livenessResult.getCode().equals("FACE_NOT_FOUND")) {
                            livenessSession.viewModel.setErrorVisible(true);
                            livenessSession.viewModel.setCheckResult(result.FaceCheckResult.FACE_NOT_FOUND);
                            analytics.AnalyticsTracker.sendEvent(captureInvalid, new telemetry.payload.CaptureStopped(livenessSession.captureState, FailureReason.FACE_NOT_FOUND));
                            livenessSession.handleFailure(livenessSession.config.getMessageSettings().getFaceNotFoundText(livenessSession.activity));
                        } else if (livenessResult.getCode().equals("EXCEEDED_ATTEMPTS")) {
                            // result code reported when the attempt limit is reached
                            livenessSession.errorCode = 700;
                            livenessSession.showError();
                        } else {
                            livenessSession.viewModel.setErrorVisible(true);
                            livenessSession.viewModel.setCheckResult(livenessFailure);
                            analytics.AnalyticsTracker.sendEvent(captureInvalid, new telemetry.payload.CaptureStopped(livenessSession.captureState, FailureReason.INVALID_FACE));
                            livenessSession.handleFailure(livenessResult.getMessage());
                        }
                    } else if (response.code() >= 500) {
                        livenessSession.viewModel.setErrorVisible(true);
                        livenessSession.viewModel.setCheckResult(livenessFailure);
                        analytics.AnalyticsTracker.sendEvent(app.analytics.AnalyticsEvent.SERVER_DOWN, null);
                        app.config.MessageSettings messages = livenessSession.config.getMessageSettings();
                        livenessSession.handleFailure(livenessSession.activity.getString(messages.captureProcessingErrorText));
                    } else {
                        // For other unsuccessful statuses, such as 4xx, the error body is parsed
                        // as JSON; a missing or unreadable body, or an IO or JSON parse error,
                        // yields an empty ErrorResponse so a failure result is still produced.
                        okhttp3.ResponseBody errorBody = response.errorBody();
                        verification.ErrorResponse errorResponse;
                        try {
                            if (errorBody != null) {
                                errorResponse = (verification.ErrorResponse) (new Gson()).fromJson(errorBody.string(), verification.ErrorResponse.class);
                            } else {
                                errorResponse = new verification.ErrorResponse();
                            }
                        } catch (IOException | com.google.gson.JsonParseException ioException) {
                            ioException.printStackTrace();
                            errorResponse = new verification.ErrorResponse();
                        }

                        int statusCode = response.code();
                        sdkfailure.ServerFailure serverFailure = new sdkfailure.ServerFailure(errorResponse);
                        result.AuthToken failedResult = new result.AuthToken(serverFailure);
                        analytics.AnalyticsTracker.sendEvent(serverError, new telemetry.payload.SdkResultPayload(failedResult));
                        // Unlike the branches above that call handleFailure, this path ends the
                        // flow with a failed result.
                        livenessSession.activity.showResult(failedResult);
                    }
                } catch (Exception exception) {
                    String message = exception.getMessage();
                    result.AuthToken failedResult;
                    // A message containing ExpiresIn becomes a server failure carrying that
                    // message; any other exception, including one with a null message, is reported
                    // as a network error.
                    if (message != null && message.contains("ExpiresIn")) {
                        verification.ErrorResponse errorResponse = new verification.ErrorResponse(message);
                        sdkfailure.ServerFailure serverFailure = new sdkfailure.ServerFailure(errorResponse);
                        failedResult = new result.AuthToken(serverFailure);
                        analytics.AnalyticsTracker.sendEvent(serverError, new telemetry.payload.SdkResultPayload(failedResult));
                    } else {
                        errors.NetworkError networkFailure = new errors.NetworkError();
                        failedResult = new result.AuthToken(networkFailure);
                        app.analytics.AnalyticsEvent networkError = app.analytics.AnalyticsEvent.NETWORK_ERROR;
                        analytics.AnalyticsTracker.sendEvent(networkError, new telemetry.payload.SdkResultPayload(failedResult));
                    }

                    exception.printStackTrace();
                    livenessSession.activity.showResult(failedResult);
                }
                return;
            }
        }
    }
}
