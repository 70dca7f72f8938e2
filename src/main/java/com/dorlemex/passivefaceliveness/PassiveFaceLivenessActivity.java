/*
 * Runs a passive face liveness capture as an Activity driven by a LivenessConfig passed in the
 * intent. onCreate applies the theme, sends start and memory analytics, and then either calls
 * initSdk or first asks for camera permission. initSdk wires Sentry, the FaceStatus view model,
 * the data binding and a LivenessSession controller, then sets started. The controller calls back
 * into openPreview and showResult. The preview's result comes back through onActivityResult, which
 * either ends the session or resumes capture. Pause, back and permission denial all end through
 * showResult.
 */
package com.dorlemex.passivefaceliveness;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.camera.core.l_2;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsEvent;
import analytics.AnalyticsTracker;

import telemetry.payload.ClientPayload;
import telemetry.payload.MemoryPayload;

import androidx.appcompat.app.AppCompatActivity;

import viewmodel.FaceStatus;
import viewmodel.FaceStatusViewModelFactory;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import io.sentry.protocol.User;

import app.config.LivenessConfig;

import result.AuthToken;

import failure.PermissionDenied;

import app.liveness.LivenessSession;

import audio.AudioPlayer;

import monitoring.SdkMonitoring;

import sentry.SentryOptionsConfiguration;
import sentry.SentrySetup;

import tasks.ContractInfo;

import app.util.AppHelper;

import java.util.Calendar;
import java.util.UUID;

public class PassiveFaceLivenessActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public LivenessConfig settings;
    public FaceStatus viewModel;
    public LivenessSession controller;
    /**
     * Stays false until initSdk finishes, so onPause and onBackPressed never touch the controller
     * while it is still null.
     */
    public boolean started = false;
    public long startTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Get user settings
        settings = (LivenessConfig) getIntent().getSerializableExtra("PassiveFaceLiveness");

        // check if the user settings exists
        if (settings == null) {
            throw new IllegalStateException("Needs a PassiveFaceLiveness parameter called PassiveFaceLiveness in the caller intent.");
        }

        // set the theme
        setTheme(settings.getStyleId());
        super.onCreate(savedInstanceState);

        // A fresh random UUID is used for each launch of this activity.
        AppHelper.userAgent = UUID.randomUUID().toString();

        // The tracker instance must be assigned before the static sendEvent calls below can use
        // it.
        AnalyticsTracker.instance = new AnalyticsTracker(this, settings.getPersonId(), settings.isUseAnalytics(), settings.getProxySettings());
        AnalyticsTracker.sendEvent(AnalyticsEvent.SDK_STARTED, new ClientPayload(settings, settings.getMobileToken(), getApplicationContext().getPackageName()));
        long totalMemory = 0;
        long freeMemory = 0;
        long usedMemory = 0;
        Runtime runtime = Runtime.getRuntime();
        totalMemory = runtime.totalMemory();
        freeMemory = runtime.freeMemory();
        // Used memory is converted to MiB, while free memory is sent unconverted. For example, 64
        // MiB total and 16 MiB free gives usedMemory 48, while freeMemory stays 16777216.
        usedMemory = (totalMemory - freeMemory) / (1024 * 1024);
        AnalyticsTracker.sendEvent(AnalyticsEvent.MEMORY_INFO, new MemoryPayload(usedMemory, freeMemory));

        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initSdk();
        } else {
            // Request code 2323 must match the check in onRequestPermissionsResult, which calls
            // initSdk once permission is granted.
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2323);
        }
    }

    public final void initSdk() {

        Context context = getApplicationContext();

        // read before Sentry is initialised
        SentrySetup sentrySetup = SdkMonitoring.sentrySetup;

        //start sentry sdk
        SentryAndroid.init(context, new SentryOptionsConfiguration("PassiveFaceLiveness", "5.25.12", 2));
        User user = new User();
        user.setId(context.getPackageName());
        Sentry.setUser(user);
        Sentry.addBreadcrumb("PassiveFaceLiveness", "SDKStart");

        startTime = Calendar.getInstance().getTimeInMillis();
        // declare the model
        int whiteMask = settings.getWhiteMask();
        String securityMessage = getString(settings.getMessageSettings().securityMessage);
        // ViewModelProvider keyed on this activity's store returns the same FaceStatus across
        // configuration changes, so the factory's arguments only apply when it is first created.
        viewModel = new ViewModelProvider(getViewModelStore(), new FaceStatusViewModelFactory(getApplication(), whiteMask, securityMessage, settings.isMaskEnabled())).get(FaceStatus.class);
        // declare the binding
        ViewDataBinding binding = DataBindingUtil.setContentView(this, settings.getLayoutId());
        binding.n(viewModel);
        binding.setLifecycleOwner(this);
        // declare the controller
        controller = new LivenessSession(this, settings, viewModel);
        // check if the liveness must increase screen's brightness
        if (settings.isBrightnessIncrease()) {
            WindowManager.LayoutParams attributes = controller.activity.getWindow().getAttributes();
            // A value of 1.0F sets this window to full brightness, overriding the system setting
            // while the activity is visible.
            attributes.screenBrightness = 1.0F;
            controller.activity.getWindow().setAttributes(attributes);
        }

        started = true;
    }

    /**
     * Stops the monitoring and hands the result over on the UI thread
     *
     * @param authToken the result, or null when there is none
     */
    public final void showResult(AuthToken authToken) {
        if (controller != null) {
            // Monitoring is switched off at once on the calling thread, before the result task is
            // posted to the UI thread.
            controller.monitoring = false;
        }
        runOnUiThread(new ContractInfo(this, authToken, null, 1));
    }

    public final void openPreview(String path) {
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("previewSettings", settings.getPreviewSettings());
        intent.putExtra("theme", settings.getStyleId());
        // Request code 1 is the only code that onActivityResult treats as an accepted preview.
        startActivityForResult(intent, 1);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than request 1 with RESULT_OK, including a cancelled preview, takes the
        // retry branch.
        boolean accepted = requestCode == 1 && resultCode == Activity.RESULT_OK;
        // The last capture time is reset in both branches, before either the result is sent or
        // capture resumes.
        controller.lastCaptureTime = -1L;
        if (accepted) {
            controller.viewModel.setMessage(null);
            controller.viewModel.finishCapture();
            controller.activity.showResult(controller.result);
        } else {
            // Retry path: hide the preview, turn capturing back on, set the controller state, drop
            // the pending path and close any held image so that a new capture can start.
            controller.showPreview(false, null);
            controller.viewModel.setCapturing(true);
            controller.state = 2;
            controller.pendingPath = null;
            l_2 lastImage = controller.imageCapture;
            if (lastImage != null) {
                lastImage.close();
            }
        }
    }

    /**
     * Pauses the audio and, when no preview is shown, ends without a result
     */
    @Override
    public final void onPause() {
        if (started) {
            AudioPlayer audioPlayer = controller.selfieUploader;
            if (audioPlayer != null) {
                MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
                if (mediaPlayer != null) {
                    // The completion listener is cleared before pausing, so the paused clip cannot
                    // trigger whatever the listener would do next, and the queued clips are then
                    // discarded.
                    mediaPlayer.setOnCompletionListener(null);
                    if (audioPlayer.mediaPlayer.isPlaying()) {
                        audioPlayer.mediaPlayer.pause();
                    }
                    audioPlayer.queue.clear();
                }
            }
            // When a preview is configured, pausing is expected because PreviewActivity covers
            // this one, so the session is only ended here when no preview is shown.
            if (!controller.config.getPreviewSettings().show) {
                controller.activity.showResult(null);
            }
        }
        super.onPause();
    }

    /**
     * Ends without a result when the 'Back' button is pressed
     */
    @Override
    public final synchronized void onBackPressed() {
        // super.onBackPressed is not called, so Back never finishes the activity directly; before
        // initSdk it does nothing at all.
        if (started) {
            controller.activity.showResult(null);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults means the request was interrupted, and it is ignored, leaving the
        // activity waiting.
        if (requestCode == 2323 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initSdk();
            } else {
                // A denial ends the session with a PermissionDenied result that names the first
                // requested permission.
                showResult(new AuthToken(new PermissionDenied(permissions[0])));
            }
        }
    }
}
