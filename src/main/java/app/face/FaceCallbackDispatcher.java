/*
 * Bundles three callbacks behind one class: a dialog-confirm handler that may open a web link, a
 * face-detection result handler that drives a liveness capture session, and a dialog-input handler
 * that turns a typed station id into a station request. Only onDialogInput reads kind.
 * onDialogConfirm and onSuccess always cast first and second to their own fixed types, so each
 * instance must be built with the objects the callback it serves expects. onSuccess runs under the
 * session's lock and checks each frame's faces against framing, size, head-angle and eye rules. It
 * writes the outcome to the session's view model, then either captures a picture or closes the
 * session's imageCapture, sometimes after a delay on the main handler.
 */
package app.face;

import tasks.SuccessListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.camera.core.l_2;

import br.com.renvavex.plataformamobc.PlataformaMobcApplication;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;
import br.com.renvavex.plataformamobc.ui.fragments.wallet.SubTabTicketActivity;

import app.login.BikeTicketFragment;

import com.google.android.gms.maps.model.LatLng;

import support.CallbackMode;
import support.FrameUtils;

import viewmodel.FaceStatus;
import result.FaceCheckResult;

import detection.DetectedFace;

import vision.VisionImage;

import app.config.PictureTimingSettings;

import java.util.List;
import java.util.Objects;

import dialog.AlertDialogHelper;
import dialogs.DialogAction;

import app.liveness.CloseRunnable;
import app.liveness.LivenessSession;
import app.liveness.sensors.LivenessSensorMonitor;

import app.camera2.DelayedCaptureRunnable;
import app.camera2.DelayedShowRunnable;
import app.camera2.RunnableTask;

import ui.base.BaseActivity;

import app.model2.ErrorMessage;
import app.model2.User2;

import app.network.RequestService;

import app.util.PermissionHelper;

import logging.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class FaceCallbackDispatcher implements AlertDialogHelper.InputCallback, AlertDialogHelper.DialogActionListener, SuccessListener {
    // Selects which of the bundled dialog callbacks this instance runs.
    public final int kind;
    /**
     * Holds the ErrorMessage for onDialogConfirm, the LivenessSession for onSuccess, and a
     * one-element String array for onDialogInput.
     */
    public final Object first;
    /**
     * Holds the BrowserActivity for onDialogConfirm, the VisionImage of the analysed frame for
     * onSuccess, and the BikeTicketFragment (kind 1) or SubTabTicketActivity (any other kind) for
     * onDialogInput.
     */
    public final Object second;

    public FaceCallbackDispatcher(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // dialogs.AlertDialogHelper.DialogActionListener
    public final void onDialogConfirm(AlertDialogHelper alertDialogHelper, DialogAction dialogAction) {
        ErrorMessage errorMessage = (ErrorMessage) this.first;
        BaseActivity baseActivity = (BrowserActivity) this.second;
        BrowserActivity.Companion companion = BrowserActivity.Companion;
        Intrinsics.checkNotNullParameter(errorMessage, "$error");
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        Intrinsics.checkNotNullParameter(alertDialogHelper, "dialog");
        // getAction returns a Boolean, so null is treated the same as false and no link is opened.
        Boolean isOpenable = errorMessage.getMessage().getAction();
        // The redirect must equal "WEB" exactly; any other value only dismisses the dialog.
        if (isOpenable != null && isOpenable && Intrinsics.areEqual(errorMessage.getMessage().getActionRedirect(), "WEB")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(errorMessage.getMessage().getUrl()));
            baseActivity.startActivity(intent);
        }
        // Dismissal happens on every path, whether or not a browser intent was started.
        alertDialogHelper.dismiss();
    }

    @Override // listeners.ResultListener
    public final void onSuccess(Object obj) {
        LivenessSession livenessSession = (LivenessSession) this.first;
        VisionImage frameConfig = (VisionImage) this.second;
        // obj is the list of faces detected in this frame. The branch depends on its size: exactly
        // one face runs the checks, more than one is a multiple-faces failure, and an empty list
        // is face-not-found.
        List list = (List) obj;
        // NORMAL is reported on the failure paths that call updateStatus; SUCCESS is reported only
        // once a single face sits inside the frame and is not too small.
        CallbackMode callbackMode = CallbackMode.NORMAL;
        // Locking the session keeps the timing fields and view-model updates of overlapping
        // callbacks from interleaving; every read and write of lastFrameTime and lastCaptureTime
        // here happens under this lock.
        synchronized (livenessSession) {
            // Frames arriving in any state other than 2 are ignored, and imageCapture is not
            // closed for them.
            if (livenessSession.state == 2) {
                long lastFrameTime = livenessSession.lastFrameTime;
                // -1 means no failing streak is being timed, so the first frame starts one.
                // Example: streak start 1000 and showButtonTime 5000 give a timeout at 6000; a
                // frame at 6000 or later triggers finishManualCapture.
                if (lastFrameTime == -1L) {
                    livenessSession.lastFrameTime = System.currentTimeMillis();
                } else {
                    long timeoutMillis = livenessSession.config.getShowButtonTime();
                    if (System.currentTimeMillis() >= lastFrameTime + timeoutMillis) {
                        // On timeout the frame is not analysed at all; the session switches to
                        // manual capture and closes.
                        livenessSession.finishManualCapture();
                        livenessSession.imageCapture.close();
                        return;
                    }
                }
                int i = frameConfig.rotation;
                // When FrameUtils.isRotated90 is true for the rotation, imageHeight takes
                // frameConfig.height and imageWidth takes frameConfig.width; otherwise the two are
                // swapped.
                int imageHeight = FrameUtils.isRotated90(i) ? frameConfig.height : frameConfig.width;
                int imageWidth = FrameUtils.isRotated90(i) ? frameConfig.width : frameConfig.height;
                if (list.size() == 1) {
                    DetectedFace overlayFace = (DetectedFace) list.get(0);
                    Rect bounds = overlayFace.bounds;
                    // The face is judged against this inset rectangle. A face fully inside is
                    // checked further, a face covering the whole rectangle is too close, and a
                    // partial overlap is a framing failure.
                    Rect createFrameRect = FrameUtils.getInsetRect(imageHeight, imageWidth);
                    if (createFrameRect.contains(bounds)) {
                        // A face that fits the frame but is too small for imageHeight fails before
                        // any angle or eye check.
                        if (livenessSession.isFaceTooSmall(overlayFace, imageHeight)) {
                            livenessSession.viewModel.setChecked(true);
                            livenessSession.viewModel.setResult(FaceCheckResult.FACE_TOO_FAR);
                            livenessSession.viewModel.setMessage(livenessSession.activity.getString(livenessSession.config.getMessageSettings().faceTooFarText.intValue()));
                            livenessSession.updateStatus(callbackMode);
                            Handler handler = livenessSession.mainHandler;
                            l_2 imageCapture = livenessSession.imageCapture;
                            Objects.requireNonNull(imageCapture);
                            // The close is posted 1000 ms later instead of running now;
                            // lastCaptureTime is then reset so the hold timer restarts on the next
                            // good frame.
                            handler.postDelayed(new CloseRunnable(imageCapture, 0), 1000L);
                            livenessSession.lastCaptureTime = -1L;
                            return;
                        }
                        livenessSession.updateStatus(CallbackMode.SUCCESS);
                        LivenessSensorMonitor livenessAnalyzer = livenessSession.livenessAnalyzer;
                        // While the sensor monitor is not ready, its status message and failure
                        // are copied under its own lock, and the frame closes 300 ms later without
                        // a capture.
                        if (!livenessAnalyzer.ready) {
                            FaceStatus faceStatus = livenessSession.viewModel;
                            String statusMessage;
                            synchronized (livenessAnalyzer.lock) {
                                statusMessage = livenessAnalyzer.statusMessage;
                            }
                            faceStatus.setMessage(statusMessage);
                            FaceStatus faceStatus2 = livenessSession.viewModel;
                            LivenessSensorMonitor livenessSensorMonitor = livenessSession.livenessAnalyzer;
                            FaceCheckResult faceCheckResult;
                            synchronized (livenessSensorMonitor.lock) {
                                faceCheckResult = livenessSensorMonitor.failure;
                            }
                            faceStatus2.setResult(faceCheckResult);
                            livenessSession.viewModel.setChecked(true);
                            livenessSession.lastCaptureTime = -1L;
                            Handler handler2 = livenessSession.mainHandler;
                            l_2 imageCapture2 = livenessSession.imageCapture;
                            Objects.requireNonNull(imageCapture2);
                            handler2.postDelayed(new CloseRunnable(imageCapture2, 0), 300L);
                            return;
                        } else if (Math.abs(overlayFace.angleX) > 15.0f) {
                            livenessSession.viewModel.setChecked(true);
                            livenessSession.viewModel.setResult(FaceCheckResult.ANGULATION_X_FAILURE);
                            livenessSession.viewModel.setMessage(livenessSession.activity.getString(livenessSession.config.getMessageSettings().notCenterXText.intValue()));
                            livenessSession.lastCaptureTime = -1L;
                            Handler handler3 = livenessSession.mainHandler;
                            l_2 imageCapture3 = livenessSession.imageCapture;
                            Objects.requireNonNull(imageCapture3);
                            handler3.postDelayed(new DelayedShowRunnable(imageCapture3, 12), 500L);
                            return;
                        } else if (Math.abs(overlayFace.angleY) > 15.0f) {
                            livenessSession.viewModel.setChecked(true);
                            livenessSession.viewModel.setResult(FaceCheckResult.ANGULATION_Y_FAILURE);
                            livenessSession.viewModel.setMessage(livenessSession.activity.getString(livenessSession.config.getMessageSettings().notCenterYText.intValue()));
                            livenessSession.lastCaptureTime = -1L;
                            Handler handler4 = livenessSession.mainHandler;
                            l_2 imageCapture4 = livenessSession.imageCapture;
                            Objects.requireNonNull(imageCapture4);
                            handler4.postDelayed(new DelayedCaptureRunnable(imageCapture4, 11), 500L);
                            return;
                        } else if (Math.abs(overlayFace.angleZ) > 15.0f) {
                            livenessSession.viewModel.setChecked(true);
                            livenessSession.viewModel.setResult(FaceCheckResult.ANGULATION_Z_FAILURE);
                            livenessSession.viewModel.setMessage(livenessSession.activity.getString(livenessSession.config.getMessageSettings().notCenterZText.intValue()));
                            livenessSession.lastCaptureTime = -1L;
                            Handler handler5 = livenessSession.mainHandler;
                            l_2 imageCapture5 = livenessSession.imageCapture;
                            Objects.requireNonNull(imageCapture5);
                            handler5.postDelayed(new RunnableTask(imageCapture5, 13), 500L);
                            return;
                        } else {
                            try {
                                float leftEyeOpenProbability = overlayFace.getLeftEyeOpenProbability();
                                float rightEyeOpenProbability = overlayFace.getRightEyeOpenProbability();
                                // Both eyes must be below 0.4 to fail. Example: 0.3 and 0.6
                                // passes, while 0.3 and 0.2 fails.
                                if (leftEyeOpenProbability < 0.4d && rightEyeOpenProbability < 0.4d) {
                                    livenessSession.viewModel.setChecked(true);
                                    livenessSession.viewModel.setResult(FaceCheckResult.EYES_CLOSED_FAILURE);
                                    livenessSession.viewModel.setMessage(livenessSession.config.getMessageSettings().getEyesClosedText(livenessSession.activity));
                                    livenessSession.lastCaptureTime = -1L;
                                    Handler handler6 = livenessSession.mainHandler;
                                    l_2 imageCapture6 = livenessSession.imageCapture;
                                    Objects.requireNonNull(imageCapture6);
                                    handler6.postDelayed(new CloseRunnable(imageCapture6, 1), 500L);
                                    return;
                                }
                            } catch (Exception e) {
                                // Eye data unavailable: continue without the eyes-closed check.
                            }
                            // A frame that passes every check ends the failing streak, so the
                            // manual-capture timeout starts over from the next failing frame.
                            livenessSession.lastFrameTime = -1L;
                            // The hold timer starts on the first passing frame and keeps running
                            // across consecutive passing frames; any failure path sets it back to
                            // -1.
                            if (livenessSession.lastCaptureTime == -1L) {
                                livenessSession.lastCaptureTime = System.currentTimeMillis();
                            }
                            livenessSession.viewModel.setMessage(livenessSession.activity.getString(livenessSession.config.getMessageSettings().holdItText.intValue()));
                            livenessSession.viewModel.setLoading(true);
                            // Casting null gives null, so reading the settings before the null
                            // check does not throw; without settings the picture is taken at once.
                            PictureTimingSettings pictureTimingSettings = (PictureTimingSettings) livenessSession.config.getCaptureSettings();
                            if (livenessSession.config.getCaptureSettings() != null) {
                                long captureStart = livenessSession.lastCaptureTime;
                                long waitMillis = pictureTimingSettings.getBeforePictureMillis() + pictureTimingSettings.getAfterPictureMillis();
                                // Example: hold started at 10000 with 500 before and 1500 after
                                // gives 12000, so a frame at 11000 only closes and a frame at
                                // 12000 captures.
                                if (System.currentTimeMillis() >= captureStart + waitMillis) {
                                    livenessSession.viewModel.setLoading(true);
                                    livenessSession.captureFrame();
                                    livenessSession.imageCapture.close();
                                } else {
                                    // The face has not been held long enough yet, so this frame is
                                    // closed and the next one is evaluated.
                                    livenessSession.imageCapture.close();
                                }
                            } else {
                                livenessSession.viewModel.setLoading(true);
                                livenessSession.captureFrame();
                                livenessSession.imageCapture.close();
                            }
                            return;
                        }
                    } else if (bounds.contains(createFrameRect)) {
                        livenessSession.viewModel.setChecked(true);
                        livenessSession.viewModel.setResult(FaceCheckResult.FACE_TOO_CLOSE);
                        livenessSession.viewModel.setMessage(livenessSession.activity.getString(livenessSession.config.getMessageSettings().faceTooCloseText.intValue()));
                        livenessSession.updateStatus(callbackMode);
                        livenessSession.lastCaptureTime = -1L;
                        Handler handler8 = livenessSession.mainHandler;
                        l_2 imageCapture8 = livenessSession.imageCapture;
                        Objects.requireNonNull(imageCapture8);
                        handler8.postDelayed(new CloseRunnable(imageCapture8, 1), 1000L);
                        return;
                    } else {
                        livenessSession.viewModel.setChecked(true);
                        livenessSession.viewModel.setResult(FaceCheckResult.FRAMING_FAILURE);
                        livenessSession.viewModel.setMessage(livenessSession.activity.getString(livenessSession.config.getMessageSettings().fitYourFaceText.intValue()));
                        livenessSession.updateStatus(callbackMode);
                        livenessSession.lastCaptureTime = -1L;
                        livenessSession.imageCapture.close();
                        return;
                    }
                } else if (list.size() > 1) {
                    livenessSession.viewModel.setChecked(true);
                    livenessSession.viewModel.setResult(FaceCheckResult.MULTIPLE_FACES_FAILURE);
                    livenessSession.lastCaptureTime = -1L;
                    livenessSession.viewModel.setMessage(livenessSession.config.getMessageSettings().getMoreThanOneFaceText(livenessSession.activity));
                    livenessSession.updateStatus(callbackMode);
                    // With several or no faces, pendingPath is cleared as well as the hold timer.
                    livenessSession.pendingPath = null;
                    livenessSession.imageCapture.close();
                } else {
                    livenessSession.viewModel.setChecked(true);
                    livenessSession.viewModel.setResult(FaceCheckResult.FACE_NOT_FOUND);
                    livenessSession.lastCaptureTime = -1L;
                    livenessSession.viewModel.setMessage(livenessSession.config.getMessageSettings().getFaceNotFoundText(livenessSession.activity));
                    livenessSession.updateStatus(callbackMode);
                    livenessSession.pendingPath = null;
                    livenessSession.imageCapture.close();
                }
            }
        }
    }

    /**
     * Kind 1 serves BikeTicketFragment; every other kind serves SubTabTicketActivity. Both build
     * the same request from the typed station id.
     */
    public final void onDialogInput(AlertDialogHelper alertDialogHelper, CharSequence charSequence) {
        switch (this.kind) {
            case 1: {
                String[] strArr = (String[]) this.first;
                BikeTicketFragment bikeTicketFragment = (BikeTicketFragment) this.second;
                int defaultValue = BikeTicketFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(strArr, "$str");
                Intrinsics.checkNotNullParameter(bikeTicketFragment, "this$0");
                Intrinsics.checkNotNullParameter(alertDialogHelper, "dialog");
                // The text is written into element 0 of the caller's array, so the enclosing code
                // also sees what was typed.
                strArr[0] = charSequence.toString();
                String stationId = strArr[0];
                Intrinsics.checkNotNullParameter(stationId, "stationId");
                User2 user = bikeTicketFragment.getPreferenceHelper().getUser();
                if (user != null) {
                    String userId = user.getUserId();
                    if (userId != null) {
                        // stationNumber is set to the user id when one exists, keeps its earlier
                        // value otherwise, and is sent as the third request value.
                        bikeTicketFragment.stationNumber = userId;
                    }
                }
                // An empty selected station id falls back to the default station id.
                String selectedStationId2 = Intrinsics.areEqual(bikeTicketFragment.getPreferenceHelper().getSelectedStationId(), "") ? bikeTicketFragment.getPreferenceHelper().getDefaultStationId() : bikeTicketFragment.getPreferenceHelper().getSelectedStationId();
                String stationSuffix2 = bikeTicketFragment.getPreferenceHelper().getStationSuffix();
                String stationNumber = bikeTicketFragment.stationNumber;
                PlataformaMobcApplication.Companion companion = PlataformaMobcApplication.Companion;
                LatLng latLng = PlataformaMobcApplication.currentLocation;
                // Without a known location, each coordinate becomes the text "null" through
                // String.valueOf.
                String latitude = String.valueOf(latLng != null ? Double.valueOf(latLng.latitude) : null);
                LatLng latLng2 = PlataformaMobcApplication.currentLocation;
                String longitude = String.valueOf(latLng2 != null ? Double.valueOf(latLng2.longitude) : null);
                RequestService.RequestParams requestParams = new RequestService.RequestParams(stationSuffix2, selectedStationId2, stationNumber, stationId, latitude, longitude);
                // The station id "0" sends no request and shows a toast instead; this branch does
                // no permission check.
                if (!Intrinsics.areEqual(stationId, "0")) {
                    bikeTicketFragment.getStationPresenter().requestStation(requestParams);
                } else {
                    bikeTicketFragment.showToast("Teste Estacao nao existe!!!!");
                }
                return;
            }
            default: {
                String[] strArr2 = (String[]) this.first;
                SubTabTicketActivity subTabTicketActivity = (SubTabTicketActivity) this.second;
                int defaultIndex = SubTabTicketActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(strArr2, "$str");
                Intrinsics.checkNotNullParameter(subTabTicketActivity, "this$0");
                Intrinsics.checkNotNullParameter(alertDialogHelper, "dialog");
                strArr2[0] = charSequence.toString();
                String stationId = strArr2[0];
                Intrinsics.checkNotNullParameter(stationId, "stationId");
                User2 user = subTabTicketActivity.getPreferenceHelper().getUser();
                if (user != null) {
                    String userId = user.getUserId();
                    if (userId != null) {
                        // stationLabel receives the user id the same way stationNumber does in
                        // kind 1.
                        subTabTicketActivity.stationLabel = userId;
                    }
                }
                String selectedStationId = Intrinsics.areEqual(subTabTicketActivity.getPreferenceHelper().getSelectedStationId(), "") ? subTabTicketActivity.getPreferenceHelper().getDefaultStationId() : subTabTicketActivity.getPreferenceHelper().getSelectedStationId();
                String stationSuffix = subTabTicketActivity.getPreferenceHelper().getStationSuffix();
                String stationLabel = subTabTicketActivity.stationLabel;
                PlataformaMobcApplication.Companion companion2 = PlataformaMobcApplication.Companion;
                LatLng latLng3 = PlataformaMobcApplication.currentLocation;
                String latitude = String.valueOf(latLng3 != null ? Double.valueOf(latLng3.latitude) : null);
                LatLng latLng4 = PlataformaMobcApplication.currentLocation;
                String longitude = String.valueOf(latLng4 != null ? Double.valueOf(latLng4.longitude) : null);
                RequestService.RequestParams requestParams2 = new RequestService.RequestParams(stationSuffix, selectedStationId, stationLabel, stationId, latitude, longitude);
                try {
                    PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                    // The request is sent only when PermissionHelper reports the permissions
                    // granted; otherwise a permission error is created.
                    if (permissionHelper.hasPermissions(subTabTicketActivity)) {
                        if (!Intrinsics.areEqual(stationId, "0")) {
                            subTabTicketActivity.getStationPresenter().requestStation(requestParams2);
                        } else {
                            subTabTicketActivity.showToast(subTabTicketActivity, "Esta\u00e7\u00e3o inv\u00e1lida!", 0);
                        }
                    } else {
                        permissionHelper.createPermissionError(subTabTicketActivity);
                    }
                } catch (Exception e) {
                    subTabTicketActivity.showLoading(false);
                    AppLogger.AppLoggerCompanion loggerCompanion = AppLogger.Companion;
                    AppLogger.AppLoggerCompanion loggerCompanion2 = AppLogger.Companion;
                    Log.e("Plataforma", "Error: ", e);
                    PermissionHelper.createPermissionErrorStatic(subTabTicketActivity);
                }
                return;
            }
        }
    }

}
