/*
 * Runs one passive liveness capture. The constructor starts a settings-monitor thread and a
 * watcher thread, wires view-model observers, and builds the sensor monitor and camera controller.
 * verifyToken checks the mobile token over the network; on success state becomes 2 and capture
 * starts, either manually through finishManualCapture or automatically with sensor feedback
 * through resumeCapture. captureFrame saves a JPEG for PictureTimingSettings and records an MP4
 * otherwise, and a saved capture goes to uploadFile, which uploads on a worker thread. The state
 * field is shared across threads: 1 at start, 2 once capture may begin, 3 in manual mode or during
 * upload, and 4 while a photo is being saved.
 */
package app.liveness;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.h_2;
import androidx.camera.core.l_2;
import androidx.camera.core.t_2;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.MutableLiveData;

import analytics.AnalyticsTracker;

import app.analytics.AnalyticsEvent;

import app.camera2.ActionRunnable;
import app.camera2.DelayedErrorRunnable;
import app.camera2.DelayedShowRunnable;
import app.camera2.DispatchTask;

import app.camera4.CallbackDispatcher;

import app.config.DelaySettings;
import app.config.Environment2;
import app.config.LivenessConfig;
import app.config.MessageSettings;
import app.config.PictureTimingSettings;

import app.facecapture.CaptureCallback;
import app.facecapture.FaceCaptureController;
import app.facecapture.ImageSaveHandler;
import app.facecapture.PhotoSaveListener;
import app.facecapture.TickTimer;

import app.liveness.sensors.LivenessSensorMonitor;

import threads.SoundTask;

import api.ApiHolder;

import api2.LivenessApi;

import audio.AudioPlayer;

import camera.CaptureException;

import capture.CaptureMode;

import compat.Drawables;

import telemetry.payload.CaptureRequestPayload;
import telemetry.payload.ErrorPayload;
import telemetry.payload.LatencyPayload;
import telemetry.payload.SdkResultPayload;

import br.com.renvavex.bikevitoria.R;

import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity;

import response.TokenResponse;

import support.CallbackMode;
import status.NetworkInfoFactory;

import result.FaceCheckResult;
import viewmodel.FaceStatus;

import detection.DetectedFace;
import detection.FaceAnalyzer;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import observer.ChangeObserver;

import result.AuthToken;

import errors.CodedError;
import errors.GenericError;
import errors.MessageError;
import errors.NetworkError;

import watch.Watcher;
import watch.WatcherTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

public final class LivenessSession implements CaptureCallback {
    public LivenessConfig config;
    public PassiveFaceLivenessActivity activity;
    /**
     * Loop flag for the kind-0 SecurityMonitor thread. It is set false once an error is shown, so
     * the thread stops after its current one-second sleep.
     */
    public boolean monitoring;
    public FaceStatus viewModel;
    public FaceCaptureController cameraController;
    public FaceAnalyzer analyzer;
    public AudioPlayer selfieUploader;
    public LivenessSensorMonitor livenessAnalyzer;
    /**
     * Starts null. It is closed in handleFailure and resumeCapture on the Google-services
     * picture-timing path, so it must be set before those paths run.
     */
    public l_2 imageCapture = null;
    /**
     * Path of a capture waiting for upload. resumeCapture uploads it in manual mode, and
     * handleFailure clears it.
     */
    public String pendingPath = null;
    public String cachedPath = null;

    /**
     * Set to 300 or 400 by SecurityMonitor. showError maps 300, 400, 500, 600 and 700 to messages
     * and ignores any other value.
     */
    public int errorCode;
    public boolean enabled;
    public int state;
    /**
     * Once this is true, updateState turns every request except 4 into 3.
     */
    public boolean manualMode;
    public CaptureMode captureMode;
    public long startTime;
    public AuthToken result;
    public ApiHolder<LivenessApi> apiService;
    /**
     * -1 means unset; resumeCapture resets it to -1 while the sensors are not ready.
     */
    public long lastCaptureTime = -1L;
    public long lastFrameTime = -1L;
    public int attemptCount;
    /**
     * Bound to the main looper, so the delayed retries in handleFailure run on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only wires the session together; no capture starts here.
     */
    public LivenessSession(PassiveFaceLivenessActivity passiveFaceLivenessActivity, LivenessConfig livenessConfig, FaceStatus faceStatus) {
        this.state = 1;
        this.enabled = true;
        this.manualMode = false;
        this.captureMode = CaptureMode.AUTO;
        this.monitoring = true;
        // With kind 0, SecurityMonitor polls device settings once a second while monitoring stays
        // true.
        Thread thread = new Thread(new SecurityMonitor(this, 0));
        this.config = livenessConfig;
        this.activity = passiveFaceLivenessActivity;
        thread.start();
        this.viewModel = faceStatus;
        this.selfieUploader = new AudioPlayer(passiveFaceLivenessActivity);
        // The observers are bound to the activity's lifecycle, so LiveData delivers their events
        // only while the activity is active.
        this.viewModel.activityEvent.observe(this.activity, new CallbackDispatcher(this.activity, 14));
        this.viewModel.captureEvent.observe(this.activity, new CaptureResetObserver(this));
        this.viewModel.sessionEvent.observe(this.activity, new ChangeObserver(this, 12));
        String[] targets = Watcher.targets;
        if (passiveFaceLivenessActivity == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        // Watcher is a lazily created, process-wide instance built from the application context.
        // Each new session re-enables it and starts another WatcherTask thread.
        if (Watcher.instance == null) {
            Watcher.instance = new Watcher(passiveFaceLivenessActivity.getApplicationContext());
        }
        Watcher watcher = Watcher.instance;
        watcher.running = true;
        watcher.enabled = true;
        Watcher.Listener listener = new Watcher.Listener() {
        };
        new Thread(new WatcherTask(watcher, listener)).start();
        // The face analyzer exists only on the Google-services path; on other paths it stays null.
        if (this.config.isUseGoogleServicesVersion()) {
            this.analyzer = new FaceAnalyzer(2, 1, true);
        }
        this.livenessAnalyzer = new LivenessSensorMonitor(passiveFaceLivenessActivity.getBaseContext(), livenessConfig.getSensorStabilitySettings(), livenessConfig.getSensorLuminositySettings(), livenessConfig.getSensorOrientationSettings(), passiveFaceLivenessActivity, livenessConfig);
        FaceCaptureController face_capture_controller = new FaceCaptureController(passiveFaceLivenessActivity, (PreviewView) passiveFaceLivenessActivity.findViewById(R.id.cameraImageView), this, livenessConfig);
        this.cameraController = face_capture_controller;
        // The switch button is enabled only when the device reports both a camera and a front
        // camera. postValue applies the value on the main thread later, and the return skips the
        // hiding branch below.
        if (livenessConfig.isSwitchCameraButton()) {
            this.viewModel.switchCameraVisible.postValue(true);
            FaceStatus faceStatus2 = this.viewModel;
            FaceCaptureController face_capture_controller2 = this.cameraController;
            boolean z = true;
            if (!face_capture_controller2.activity.getPackageManager().hasSystemFeature("android.hardware.camera") || !face_capture_controller2.activity.getPackageManager().hasSystemFeature("android.hardware.camera.front")) {
                z = false;
            }
            faceStatus2.switchCameraEnabled.postValue(z);
            return;
        }
        MutableLiveData<Boolean> switchCameraVisible = this.viewModel.switchCameraVisible;
        Boolean bool = Boolean.FALSE;
        switchCameraVisible.postValue(bool);
        this.viewModel.switchCameraEnabled.postValue(bool);
    }

    /**
     * Records the start time and instructions. Picture timing with Google services stays automatic
     * with the NORMAL style; every other combination goes straight to manual capture.
     */
    public static void startCapture(LivenessSession session) {
        FaceStatus faceStatus = session.viewModel;
        CaptureMode captureMode = CaptureMode.AUTO;
        // AUTO is posted first. In the manual branches, finishManualCapture then posts MANUAL, and
        // because LiveData keeps the last posted value, those branches end in MANUAL.
        faceStatus.captureMode.postValue(captureMode);
        if (session.config.getCaptureSettings() instanceof PictureTimingSettings) {
            session.startTime = Calendar.getInstance().getTimeInMillis();
            session.viewModel.setInstructions(session.config.getMessageSettings().getInstructions(session.activity));
            if (!session.config.isUseGoogleServicesVersion()) {
                session.finishManualCapture();
            } else {
                session.updateStatus(CallbackMode.NORMAL);
            }
        } else {
            session.startTime = Calendar.getInstance().getTimeInMillis();
            session.viewModel.setInstructions(session.config.getMessageSettings().getInstructions(session.activity));
            session.finishManualCapture();
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to SelfieFrame.jpg in the app's files directory,
     * replacing any earlier file. Exceptions are only printed, so the path is returned whether or
     * not the write succeeded.
     */
    public final String saveSelfie(Bitmap bitmap, Context context) {
        ContextWrapper contextWrapper = new ContextWrapper(context.getApplicationContext());
        String str = contextWrapper.getFilesDir().getAbsolutePath() + File.separator + "SelfieFrame.jpg";
        File file = new File(str);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Setting manualMode before updateState(3) makes state 3 stick for later calls. The capture
     * button is then shown and enabled, and the SUCCESS style is applied.
     */
    public final void finishManualCapture() {
        FaceStatus faceStatus = this.viewModel;
        CaptureMode captureMode = CaptureMode.MANUAL;
        faceStatus.captureMode.postValue(captureMode);
        this.manualMode = true;
        this.captureMode = captureMode;
        updateState(3);
        this.viewModel.setMessage(null);
        this.viewModel.setCaptureButtonVisible(true);
        this.viewModel.setCaptureButtonEnabled(true);
        this.viewModel.setManualCapture(true);
        updateStatus(CallbackMode.SUCCESS);
    }

    public final boolean isFaceTooSmall(DetectedFace detectedFace, int i) {
        // The face is too small when its box is under 40% of width i. For example, a 300 px face
        // in a 1000 px frame gives 0.3 and returns true. With i = 0 the ratio is infinity or NaN,
        // so the result is false.
        return ((float) detectedFace.bounds.width()) / ((float) i) < 0.4d;
    }

    /**
     * State 4 is always accepted. In manual mode any other value becomes 3; for example,
     * updateState(2) after finishManualCapture still leaves 3.
     */
    public final void updateState(int newState) {
        if (newState == 4) {
            this.state = newState;
        } else {
            this.state = this.manualMode ? 3 : newState;
        }
    }

    /**
     * Each known code gets its own localized message, wrapped in a CodedError with the same code
     * and passed to activity.showResult. This can be called from the SecurityMonitor thread.
     */
    public final void showError() {
        int i = this.errorCode;
        if (i == 300) {
            PassiveFaceLivenessActivity passiveFaceLivenessActivity = this.activity;
            passiveFaceLivenessActivity.showResult(new AuthToken(new CodedError(passiveFaceLivenessActivity.getString(R.string.error_300_message), this.errorCode)));
        } else if (i == 400) {
            PassiveFaceLivenessActivity passiveFaceLivenessActivity2 = this.activity;
            passiveFaceLivenessActivity2.showResult(new AuthToken(new CodedError(passiveFaceLivenessActivity2.getString(R.string.error_400_message), this.errorCode)));
        } else if (i == 500) {
            PassiveFaceLivenessActivity passiveFaceLivenessActivity3 = this.activity;
            passiveFaceLivenessActivity3.showResult(new AuthToken(new CodedError(passiveFaceLivenessActivity3.getString(R.string.error_500_message), this.errorCode)));
        } else if (i == 600) {
            PassiveFaceLivenessActivity passiveFaceLivenessActivity4 = this.activity;
            passiveFaceLivenessActivity4.showResult(new AuthToken(new CodedError(passiveFaceLivenessActivity4.getString(R.string.error_600_message), this.errorCode)));
        } else if (i != 700) {
        } else {
            PassiveFaceLivenessActivity passiveFaceLivenessActivity5 = this.activity;
            passiveFaceLivenessActivity5.showResult(new AuthToken(new CodedError(passiveFaceLivenessActivity5.getString(R.string.error_700_message), this.errorCode)));
        }
    }

    /**
     * Returns frame i of the video file, or null when the retriever rejects the file or index. The
     * retriever is released in finally on every path.
     */
    public final Bitmap extractFrame(File file, int i, int numFrames) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            try {
                mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                // From API 28 the frame can be fetched by index directly. Older versions need a
                // time, which the computation below derives.
                if (Build.VERSION.SDK_INT >= 28) {
                    return mediaMetadataRetriever.getFrameAtIndex(i);
                }
                // Frames per second is numFrames divided by the DelaySettings time. For example,
                // 90 frames over 3 gives 30, so i = 15 maps to 15000000 / 30 = 500000 µs. Option 3
                // is OPTION_CLOSEST, which picks the nearest frame and not only a sync frame. The
                // cast assumes DelaySettings capture settings.
                mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                // Frame index converted to a timestamp in microseconds
                return mediaMetadataRetriever.getFrameAtTime((i * 1000000L) / (numFrames / ((DelaySettings) this.config.getCaptureSettings()).getTime()), 3);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            } catch (RuntimeException e2) {
                e2.printStackTrace();
                return null;
            }
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (RuntimeException unused) {
            }
        }
    }

    /**
     * Shows the error state with the error flag, a hidden preview, the message and the ERROR
     * style, and drops the pending capture. After 2.5 s a restart task is posted to the main
     * thread; which one depends on the capture settings and the services path.
     */
    public final void handleFailure(String message) {
        CallbackMode callbackMode = CallbackMode.ERROR;
        if (!(this.config.getCaptureSettings() instanceof PictureTimingSettings)) {
            this.viewModel.setErrorVisible(true);
            showPreview(false, null);
            this.viewModel.setMessage(message);
            updateStatus(callbackMode);
            this.pendingPath = null;
            this.mainHandler.postDelayed(new DelayedErrorRunnable(this, 12), 2500L);
            return;
        }
        this.viewModel.setErrorVisible(true);
        showPreview(false, null);
        this.viewModel.setMessage(message);
        updateStatus(callbackMode);
        this.pendingPath = null;
        // This branch reads imageCapture directly, so it must be non-null whenever picture timing
        // runs with Google services.
        if (this.config.isUseGoogleServicesVersion()) {
            this.imageCapture.close();
            this.mainHandler.postDelayed(new DispatchTask(this, 11), 2500L);
            return;
        }
        this.mainHandler.postDelayed(new DelayedShowRunnable(this, 13), 2500L);
    }

    /**
     * Pins state to 3 and shows the verifying text and loading indicators. It then runs the upload
     * on a new thread (ActionRunnable kind 16), so the calling thread is not blocked.
     */
    public final void uploadFile(String path) {
        this.state = 3;
        FaceStatus faceStatus = this.viewModel;
        MessageSettings messageSettings = this.config.getMessageSettings();
        faceStatus.setMessage(this.activity.getString(messageSettings.verifyingLivenessText.intValue()));
        this.viewModel.uploading.postValue(Boolean.TRUE);
        this.viewModel.setLoading(true);
        new Thread(new ActionRunnable(this, path, 16)).start();
    }

    public final void captureFrame() {
        // Photo path: state 4, then the controller writes <name>.jpg into the files directory and
        // reports to PhotoSaveListener.
        if (this.config.getCaptureSettings() instanceof PictureTimingSettings) {
            updateState(4);
            FaceCaptureController faceCaptureController = this.cameraController;
            String string = this.activity.getString(R.string.passive_face_liveness_file_caf);
            FaceCaptureController.SaveCallback saveCallback = new SaveCallbackHandler() {
                public final void onError(CaptureException imageCaptureException) {
                    // With a null exception the CAPTURE_FAILED event carries no payload. The user
                    // always sees the low-storage message.
                    AnalyticsTracker.sendEvent(AnalyticsEvent.CAPTURE_FAILED, imageCaptureException != null ? new ErrorPayload(Integer.valueOf(imageCaptureException.errorCode), imageCaptureException.getMessage(), Arrays.toString(imageCaptureException.getStackTrace())) : null);
                    PassiveFaceLivenessActivity passiveFaceLivenessActivity = LivenessSession.this.activity;
                    passiveFaceLivenessActivity.showResult(new AuthToken(new MessageError(passiveFaceLivenessActivity.getString(R.string.low_storage_photo_caf))));
                }
            };
            File filesDir = faceCaptureController.activity.getFilesDir();
            // A missing files directory reports straight to the error callback with no exception.
            if (filesDir == null) {
                saveCallback.onError(null);
                return;
            }
            String path = filesDir.getAbsolutePath() + File.separator + string + ".jpg";
            File file = new File(path);
            h_2.n_2 outputOptions = new h_2.n_2(file);
            faceCaptureController.imageCapture.H(outputOptions, faceCaptureController.executor, new PhotoSaveListener(faceCaptureController, path, saveCallback));
            return;
        }
        // Video path: the hold-it message and SUCCESS style are shown before recording to
        // <name>.mp4.
        this.viewModel.setMessage(this.activity.getString(R.string.hold_it_caf));
        updateStatus(CallbackMode.SUCCESS);
        FaceCaptureController faceCaptureController2 = this.cameraController;
        String string2 = this.activity.getString(R.string.passive_face_liveness_file_caf);
        FaceCaptureController.ResultCallback resultCallback = new ResultCallbackHandler() {
            @Override
            public final void onError(Integer num, String str, Throwable th) {
                // The code and message passed in are only sent to analytics. The user sees the
                // low-storage text whatever the cause.
                AnalyticsTracker.sendEvent(AnalyticsEvent.CAPTURE_FAILED, new ErrorPayload(num, str, th != null ? Arrays.toString(th.getStackTrace()) : null));
                PassiveFaceLivenessActivity passiveFaceLivenessActivity = LivenessSession.this.activity;
                passiveFaceLivenessActivity.showResult(new AuthToken(new MessageError(passiveFaceLivenessActivity.getString(R.string.low_storage_photo_caf))));
            }
        };
        File filesDir2 = faceCaptureController2.activity.getFilesDir();
        if (filesDir2 == null) {
            resultCallback.onError(null, faceCaptureController2.activity.getString(R.string.error_700), null);
            return;
        }
        String path2 = filesDir2.getAbsolutePath() + File.separator + string2 + ".mp4";
        File file2 = new File(path2);
        t_2.g_2 videoOptions = new t_2.g_2(file2);
        // checkSelfPermission returns 0 only when the permission is granted. Otherwise the error
        // callback runs and nothing is recorded.
        if (Drawables.checkSelfPermission(faceCaptureController2.activity, "android.permission.CAMERA") != 0) {
            resultCallback.onError(null, faceCaptureController2.activity.getString(R.string.no_camera_permission), null);
            return;
        }
        DelaySettings delaySettings = (DelaySettings) faceCaptureController2.settings.getCaptureSettings();
        // The timer runs for the configured time times 1000 plus 1000; for example, a time of 3
        // gives 4000.
        new TickTimer(faceCaptureController2, delaySettings.getTime() * 1000 + 1000).start();
        faceCaptureController2.videoCapture.E(videoOptions, faceCaptureController2.executor, new ImageSaveHandler(faceCaptureController2, resultCallback, path2));
    }

    /**
     * Asks the API to validate the mobile token asynchronously. Stage ordinal 2 selects the
     * "status" path; any other stage, or none, selects "verify".
     */
    public final void verifyToken() {
        final long currentTimeMillis = System.currentTimeMillis();
        LivenessApi livenessApi = this.apiService.api;
        Environment2 environment = this.config.getStage();
        livenessApi.getTokens((environment == null || environment.ordinal() != 2) ? "verify" : "status", this.config.getMobileToken(), "PassiveFaceLiveness").enqueue(new Callback<TokenResponse>() {
            @Override
            public final void onFailure(Call<TokenResponse> call, Throwable th) {
                // Every transport failure becomes a NetworkError result after a NETWORK_ERROR
                // event, whatever the cause.
                th.getCause();
                NetworkError networkError = new NetworkError();
                AuthToken authToken = new AuthToken(networkError);
                AnalyticsTracker.sendEvent(AnalyticsEvent.NETWORK_ERROR, new SdkResultPayload(authToken));
                LivenessSession.this.activity.showResult(authToken);
            }

            @Override
            public final void onResponse(Call<TokenResponse> call, Response<TokenResponse> apiResponse) {
                AuthToken authToken;
                AnalyticsEvent analyticsEvent = AnalyticsEvent.TOKEN_VERIFIED;
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                // The figure is 1024 divided by the elapsed ms, rounded, and is passed to the
                // network-info event. For example, 256 ms gives 4, anything above 2048 ms gives 0,
                // and 0 ms gives Integer.MAX_VALUE.
                int round = Math.round(1024.0f / ((float) currentTimeMillis2));
                if (apiResponse.isSuccessful() && apiResponse.body() != null) {
                    // A valid token makes state 2, hides loading, optionally plays the sound,
                    // resets the start time, shows instructions and applies the NORMAL style.
                    if (apiResponse.body().isValid()) {
                        AnalyticsTracker.sendEvent(analyticsEvent, new LatencyPayload(currentTimeMillis2));
                        AnalyticsTracker.sendEvent(AnalyticsEvent.NETWORK_INFO, NetworkInfoFactory.create(LivenessSession.this.activity, round));
                        LivenessSession session = LivenessSession.this;
                        session.state = 2;
                        session.viewModel.setLoading(false);
                        int soundResource = session.config.getAudioResId();
                        // The sound plays on its own thread, and only while the activity is
                        // neither finishing nor destroyed.
                        if (session.config.isEnableSound() && !session.activity.isFinishing() && !session.activity.isDestroyed()) {
                            AudioPlayer audioPlayer = session.selfieUploader;
                            new Thread(new SoundTask(audioPlayer, soundResource, 4)).start();
                        }
                        session.startTime = Calendar.getInstance().getTimeInMillis();
                        AnalyticsTracker.sendEvent(AnalyticsEvent.CAPTURE_REQUESTED, new CaptureRequestPayload());
                        session.viewModel.setInstructions(session.config.getMessageSettings().getInstructions(session.activity));
                        session.updateStatus(CallbackMode.NORMAL);
                        // Manual capture follows unless the Google-services path is used with
                        // non-delay settings, which stays automatic.
                        if (!session.config.isUseGoogleServicesVersion() || session.config.getCaptureSettings() instanceof DelaySettings) {
                            session.finishManualCapture();
                        }
                        return;
                    }
                    // An invalid token still records latency before the GenericError result. An
                    // unsuccessful or empty response gives GenericError without the latency event.
                    AnalyticsTracker.sendEvent(analyticsEvent, new LatencyPayload(currentTimeMillis2));
                    authToken = new AuthToken(new GenericError());
                    LivenessSession.this.activity.showResult(authToken);
                    return;
                }
                authToken = new AuthToken(new GenericError());
                LivenessSession.this.activity.showResult(authToken);
            }
        });
    }

    public final synchronized void resumeCapture() {
        // uploadFile sets state 3, so after a pending manual upload the state check below returns
        // immediately.
        if (this.manualMode && this.pendingPath != null) {
            uploadFile(this.pendingPath);
        }
        if (this.state != 2) {
            return;
        }
        LivenessSensorMonitor livenessSensorMonitor = this.livenessAnalyzer;
        // Message and check result are read under the monitor's lock. With every sensor rule passing (ready),
        // capture switches to manual instead.
        if (!livenessSensorMonitor.ready) {
            String message;
            synchronized (livenessSensorMonitor.lock) {
                message = livenessSensorMonitor.statusMessage;
            }
            this.viewModel.setMessage(message);
            this.viewModel.setHintVisible(true);
            LivenessSensorMonitor livenessSensorMonitor2 = this.livenessAnalyzer;
            FaceCheckResult checkResult;
            synchronized (livenessSensorMonitor2.lock) {
                checkResult = livenessSensorMonitor2.failure;
            }
            this.viewModel.setCheckResult(checkResult);
            this.viewModel.setCaptureButtonVisible(false);
            this.viewModel.setCaptureButtonEnabled(false);
            updateStatus(CallbackMode.NORMAL);
            this.lastCaptureTime = -1L;
            // The current frame is closed before returning, on the same path as in handleFailure.
            if (this.config.isUseGoogleServicesVersion() && (this.config.getCaptureSettings() instanceof PictureTimingSettings)) {
                this.imageCapture.close();
            }
            return;
        }
        finishManualCapture();
        if (!this.config.isUseGoogleServicesVersion() || !(this.config.getCaptureSettings() instanceof PictureTimingSettings)) {
            return;
        }
        // When the sensors are ready, the Google-services picture-timing path also closes the
        // frame after switching to manual.
        this.imageCapture.close();
    }

    /**
     * handleFailure passes false with a null bitmap to hide the preview. The null bitmap still
     * gets wrapped in a BitmapDrawable.
     */
    public final void showPreview(boolean z, Bitmap bitmap) {
        this.viewModel.previewVisible.postValue(z);
        this.viewModel.previewImage.postValue(new BitmapDrawable(this.activity.getResources(), bitmap));
    }

    /**
     * Posts the mode and picks the matching mask: red for ERROR, green for SUCCESS, white for
     * NORMAL. Any other mode only posts the mode.
     */
    public final void updateStatus(CallbackMode callbackMode) {
        this.viewModel.callbackMode.postValue(callbackMode);
        if (callbackMode == CallbackMode.ERROR) {
            this.viewModel.setStatusStyle(this.config.getRedMask());
        }
        if (callbackMode == CallbackMode.SUCCESS) {
            this.viewModel.setStatusStyle(this.config.getGreenMask());
        }
        if (callbackMode == CallbackMode.NORMAL) {
            this.viewModel.setStatusStyle(this.config.getWhiteMask());
        }
    }

    // Written by the capture callbacks: 3 once the picture or video is saved, where it was saved,
    // and the lens used.
    public int captureState;
    public String imagePath;
    public String videoPath;
    public int cameraFacing;

    /**
     * A capture is saved: it goes to the liveness check (upload), which ends in the preview or the
     * result.
     */
    public final void handleCapturedImage(String path) {
        uploadFile(path);
    }

    /** The picture-save callback handed to the capture controller; PhotoSaveListener reaches the session through it. */
    public abstract class SaveCallbackHandler implements FaceCaptureController.SaveCallback {
        /**
         * Holds the enclosing session so the controller's listener can reach it.
         */
        public final LivenessSession session = LivenessSession.this;
    }

    /** The video-record callback handed to the capture controller; ImageSaveHandler reaches the session through it. */
    public abstract class ResultCallbackHandler implements FaceCaptureController.ResultCallback {
        /**
         * Holds the enclosing session so the recording listener can reach it.
         */
        public final LivenessSession session = LivenessSession.this;
    }
}
