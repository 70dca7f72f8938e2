/*
 * Runs a document capture flow in one of two modes, chosen by the upload settings in the intent's
 * "DocumentDetector" extra. Camera mode needs CAMERA permission and file-upload mode needs
 * READ_EXTERNAL_STORAGE. onCreate reads the settings, starts analytics, then calls initDetector
 * directly or asks for the permission, and onRequestPermissionsResult later resumes that same
 * path. initDetector builds the view model, the binding and the DocumentCaptureController, then
 * sets initialized, which onBackPressed and onPause check before they touch the controller.
 * Results come back through onActivityResult as request 1 from PreviewActivity or request 123 from
 * the system file picker.
 */
package com.dorlemex.documentdetector;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.l_2;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.bindings.ErrorStateBinding;
import app.camera2.DelayedShowRunnable;
import app.camera2.DispatchTask;
import app.camera2.ResultTask;
import app.capture.CaptureViewModel;
import app.capture.CaptureViewModelFactory;
import app.capture.UploadViewModel;
import app.capture.support.ImageUtils;
import support.PathUtils;
import app.calrefen.DocumentCaptureController;
import app.document.detection.DocumentType;
import app.valvono.config.CaptureMode;
import app.valvono.config.CaptureSettings;
import app.valvono.config.CaptureSettings2;
import app.parse.AppUtils;
import app.sensors.SensorMonitor;

import br.com.renvavex.bikevitoria.R;

import androidx.appcompat.app.AppCompatActivity;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import io.sentry.protocol.User;

import session.SessionHolder;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Objects;
import java.util.UUID;

import result.Result;

import network.BuilderEvent;
import network.MemoryEvent;
import network.PermissionsEvent;
import network.ResultEvent;
import network.SdkResultEvent;
import network.StatusEvent;

import errors.PermissionError;

import analytics.Analytics;

import tracking.AnalyticsEvent;

import sound.SoundPlayer;

import androidx.core.app.ActivityCompat;

import sentry.SentryOptionsConfiguration;

import compat.Drawables;

import util.Checks;

public class DocumentDetectorActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public static final int C = DEFAULT_VALUE;
    public AlertDialog alertDialog;
    public AlertDialog popupDialog;
    /**
     * Counts permission denials in upload mode. The first denial posts a DispatchTask, and any
     * later denial reports a PermissionError.
     */
    public int permissionDenials = 0;
    public CaptureSettings2 detectorSettings;
    public DocumentCaptureController detectorController;
    public AlertDialog uploadDialog;
    public UploadViewModel popupViewModel;
    public ErrorStateBinding binding;
    public CaptureViewModel viewModel;
    /**
     * Set in initDetector from the current wall-clock time in milliseconds.
     */
    public long startTime;
    public boolean finished = false;
    /**
     * Stays false until initDetector finishes. Until then detectorController is null, so lifecycle
     * callbacks must check this flag first.
     */
    public boolean initialized = false;
    public boolean popupShown = false;

    @Override
    public final synchronized void onCreate(final Bundle savedInstanceState) {
        detectorSettings = (CaptureSettings2) getIntent().getSerializableExtra("DocumentDetector");
        if(detectorSettings == null) throw new IllegalStateException("Needs a DocumentDetector parameter called DocumentDetector in the caller intent.");

        // The theme is applied before super.onCreate so that the configured style is in force when
        // the activity's views are created.
        setTheme(detectorSettings.getStyleId());
        super.onCreate(savedInstanceState);

        // A new random session id goes into a static holder each time the activity is created,
        // replacing any earlier one.
        SessionHolder.sessionId = UUID.randomUUID().toString();
        Analytics.instance = new Analytics(this, detectorSettings.getPersonId(), detectorSettings.isUseAnalytics(), detectorSettings.getProxySettings());
        Analytics.track(AnalyticsEvent.SDK_STARTED, new BuilderEvent(detectorSettings, detectorSettings.getMobileToken(), getApplicationContext().getPackageName()));

        Runtime runtime = Runtime.getRuntime();
        Checks.checkNotNull(runtime, "runtime");
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        // Used heap in whole megabytes, truncated. For example, 50,000,000 total minus 20,000,000
        // free is 30,000,000 bytes, divided by 1,048,576 gives 28. Free memory is passed on in
        // bytes.
        long usedMemInMB = (totalMemory - freeMemory) / 1048576L;
        Analytics.track(AnalyticsEvent.MEMORY_INFO, new MemoryEvent(usedMemInMB, freeMemory));

        // Upload mode shows its upload layout at once. Camera mode sets its content later, in
        // initDetector, through data binding.
        if (detectorSettings.getUploadSettings().enabled) {
            setContentView(detectorSettings.getUploadSettings().uploadImageLayout);
        }

        if (this.detectorSettings.getUploadSettings().enabled) {
            if (Drawables.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                initDetector();
            } else {
                // Upload mode without read permission posts DelayedShowRunnable (code 11) here
                // rather than calling requestPermission.
                runOnUiThread(new DelayedShowRunnable(this, 11));
            }
        } else {
            if(Drawables.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                initDetector();
            }else{
                requestPermission();
            }
        }
    }

    /**
     * Both modes use request code 2323, which onRequestPermissionsResult matches. The permission
     * requested follows the same upload flag that onCreate checks.
     */
    public final void requestPermission() {
        if (this.detectorSettings.getUploadSettings().enabled) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2323);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2323);
        }
    }

    /**
     * Call this only once the mode's permission is granted. It starts Sentry with the package name
     * as the user id, records the start time, builds the mode's view model, binding and
     * controller, and sets initialized last.
     */
    public final void initDetector() {
        final Context context = getApplicationContext();
        SentryAndroid.init(context, new SentryOptionsConfiguration("DocumentDetector", "6.38.0", 4));
        User user = new User();
        user.setId(context.getPackageName());
        Sentry.setUser(user);
        Sentry.addBreadcrumb("DocumentDetector", "SDKStart");

        startTime = Calendar.getInstance().getTimeInMillis();

        // Without auto detection, any configured stages are replaced by a single manual capture
        // stage.
        if(!this.detectorSettings.isAutoDetection()) {
            this.detectorSettings.setCaptureStages(new CaptureSettings[]{new CaptureSettings(null, false, null, null, CaptureMode.MANUAL)});
        }

        if (this.detectorSettings.getUploadSettings().enabled) {
            CaptureViewModelFactory factory = new CaptureViewModelFactory(getApplication());
            popupViewModel = new ViewModelProvider(getViewModelStore(), factory).get(UploadViewModel.class);

            LayoutInflater inflater = LayoutInflater.from(this);
            // Upload mode inflates the pop-up layout into a binding kept in a field rather than
            // making it the content view, and passes the upload view model as the controller's
            // last argument.
            binding = (ErrorStateBinding) DataBindingUtil.a(inflater.inflate(R.layout.pop_up_message, null, false), R.layout.pop_up_message);
            binding.n(popupViewModel);
            binding.m(this);

            detectorController = new DocumentCaptureController(this, detectorSettings, null, popupViewModel);
        } else {
            // Camera mode passes the mask and message settings to the factory and makes the
            // configured layout the content view.
            CaptureViewModelFactory factory = new CaptureViewModelFactory(getApplication(), detectorSettings.getWhiteMask(), getString(detectorSettings.getMessageSettings().fitDocumentMessage), detectorSettings.isMaskVisibility());
            viewModel = new ViewModelProvider(getViewModelStore(), factory).get(CaptureViewModel.class);

            ViewDataBinding binding = DataBindingUtil.setContentView(this, detectorSettings.getLayoutId());
            binding.n(viewModel);
            binding.m(this);

            detectorController = new DocumentCaptureController(this, detectorSettings, viewModel, null);
        }

        initialized = true;
    }

    @Override
    public final synchronized void onBackPressed() {
        // Back presses are ignored until initialized. After that they report a null result through
        // the controller, and super is never called.
        if(!initialized) return;
        detectorController.activity.notifyResult(null, null);
    }

    @Override
    public final void onPause() {
        if(!initialized) {
            super.onPause();
            return;
        }
        // Pausing stops any playing sound and clears the sound queue. In camera mode without a
        // preview, it also unregisters the sensor listener and reports a null result.
        SoundPlayer soundPlayer = detectorController.analytics;
        if (soundPlayer != null) {
            MediaPlayer mediaPlayer = soundPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(null);
                if (soundPlayer.mediaPlayer.isPlaying()) {
                    soundPlayer.mediaPlayer.pause();
                }
                soundPlayer.queue.clear();
            }
        }
        if (!detectorController.config.getUploadSettings().enabled && !detectorController.config.getPreviewSettings().show) {
            SensorMonitor sensorMonitor = detectorController.cameraController;
            // The sensor listener is unregistered only when channels holds at least one entry.
            if (sensorMonitor != null && sensorMonitor.channels.size() > 0) {
                sensorMonitor.sensorManager.unregisterListener(sensorMonitor.sensorListener);
            }
            detectorController.activity.notifyResult(null, null);
        }
        super.onPause();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the preview opened by openPreview. A cancel here writes to viewModel, which
        // is only created in camera mode.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            viewModel.orientationOk.setValue(Boolean.FALSE);
        }

        // Either outcome resets the controller for a fresh attempt: counters are zeroed, the
        // preview is hidden, the overlay is cleared, the state is set to 2 and the camera is
        // marked ready.
        if (requestCode == 1) {
            DocumentCaptureController captureController = detectorController;
            boolean accepted = resultCode == RESULT_OK;
            captureController.attemptCount = 0;
            captureController.showPreview(false, null);
            captureController.uiModel.overlay.setValue(null);
            captureController.state = 2;
            captureController.attemptIndex = 0;
            captureController.uiModel.cameraReady.setValue(true);
            // On accept, the result code comes from the detected document type. Failing that, in
            // manual mode it comes from the type whose key equals documentName, and otherwise it
            // is null. For example, a manual capture whose name matches no key finishes with null.
            if (accepted) {
                DocumentType documentType = captureController.documentType;
                if (documentType != null) {
                    captureController.finishWithResult(documentType.family);
                } else if (!captureController.config.isAutoDetection()) {
                    // look up the code of the document type chosen by name
                    String code = null;
                    String typeName = captureController.documentName;
                    if (typeName != null) {
                        for (DocumentType type : DocumentType.values()) {
                            if (type.key.equals(typeName)) {
                                code = type.family;
                                break;
                            }
                        }
                    }
                    captureController.finishWithResult(code);
                } else {
                    captureController.finishWithResult(null);
                }
            } else {
                // On retry, capture is marked as not started and the held camera image is closed.
                captureController.uiModel.captureStarted.setValue(Boolean.FALSE);
                l_2 image = captureController.camera;
                if (image != null) {
                    image.close();
                }
            }
        }

        // Request 123 is the picker started by uploadDocument, and cancelling it finishes the
        // activity.
        if (requestCode == 123 && resultCode == RESULT_CANCELED) {
            finish();
        }
        if (requestCode == 123 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            ContentResolver r = getContentResolver();
            MimeTypeMap mimap = MimeTypeMap.getSingleton();
            // The extension comes from the picked content's MIME type, so image/jpeg gives "jpg".
            String type = mimap.getExtensionFromMimeType(r.getType(uri));

            // On Android 10 and later the content is copied into a local file named from its
            // display name. Earlier versions resolve a real path instead and report a null result
            // when none is found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    String file_name = "";
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);

                    if (cursor != null) {
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        cursor.moveToFirst();
                        // Only the last path segment of the display name is used, so a name
                        // containing directories cannot place the copy anywhere else.
                        file_name = lastNameSegment(cursor.getString(nameIndex));
                        cursor.close();
                    }

                    File file = ImageUtils.copyUriToFile(this, uri, file_name);
                    // File size in whole kilobytes, truncated, so a 2,500-byte file gives 2.
                    int fileSize = Integer.parseInt(String.valueOf(file.length() / 1024));
                    detectorController.handleCapturedImage(file.getAbsolutePath(), type, fileSize);

                } catch (IOException e) {
                    // A failed copy is logged and ends the flow with a null result.
                    e.printStackTrace();
                    // A failed copy reports a null result instead of passing a file to the
                    // controller.
                    notifyResult(null, null);
                }
            } else {
                String realPath = PathUtils.getPath(this, uri);
                if (realPath == null) {
                    notifyResult(null, null);
                    return;
                }
                File file = new File(realPath);
                int fileSize = Integer.parseInt(String.valueOf(file.length() / 1024));
                detectorController.handleCapturedImage(realPath, type, fileSize);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 2323 is handled. An empty grant array, as from a cancelled request, is
        // ignored and produces no result.
        if (requestCode == 2323) {
            Analytics.track(AnalyticsEvent.PERMISSION_REQUESTED, new PermissionsEvent(permissions));
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initDetector();
                    Analytics.track(AnalyticsEvent.PERMISSION_GRANTED, new ResultEvent());
                } else {
                    Analytics.track(AnalyticsEvent.PERMISSION_DENIED, new StatusEvent());
                    if (detectorSettings.getUploadSettings().enabled) {
                        // Upload mode gives one extra chance: the first denial posts DispatchTask
                        // (code 9), and a later denial reports a PermissionError for the first
                        // requested permission. Camera mode reports the error on the first denial.
                        if (permissionDenials < 1) {
                            runOnUiThread(new DispatchTask(this, 9));
                            permissionDenials++;
                        }
                        else {
                            Result fail = new Result(new PermissionError(permissions[0]));
                            notifyResult(fail, new SdkResultEvent(fail));
                        }
                    }else {
                        Result fail = new Result(new PermissionError(permissions[0]));
                        notifyResult(fail, new SdkResultEvent(fail));
                    }
                }
            }
        }
    }

    /**
     * Reduces a display name to its last segment through File.getName. Null stays null and "." or
     * ".." become empty, so "a/b/photo.jpg" gives "photo.jpg".
     */
    private static String lastNameSegment(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

    /**
     * Turns off auto capture, then posts ResultTask (code 2) with the result and its event to the
     * UI thread. Both are null for a cancelled flow.
     */
    public final void notifyResult(Result fail, SdkResultEvent result) {
        if (detectorController != null) {
            detectorController.autoCapture = false;
        }
        runOnUiThread(new ResultTask(this, fail, result, 2));
    }

    /**
     * Request code 1 routes the preview's outcome back to onActivityResult, and the theme extra
     * lets PreviewActivity use the same style.
     */
    public final void openPreview(String path) {
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("previewSettings", detectorSettings.getPreviewSettings());
        intent.putExtra("theme", detectorSettings.getStyleId());
        startActivityForResult(intent, 1);
    }

    public void cancelPopupUpload(View view) {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        // uploadDialog is dismissed without a null check, so it must be set before this runs.
        uploadDialog.dismiss();
        finish();
    }

    /**
     * Opens a GET_CONTENT picker for any type, narrowed by EXTRA_MIME_TYPES to the MIME strings
     * mapped from the upload sequence codes. The choice arrives in onActivityResult as request
     * 123.
     */
    public void uploadDocument(View view) {
        Objects.requireNonNull(detectorSettings.getUploadSettings());

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        int[] mimeTypes = detectorSettings.getUploadSettings().sequence;
        String[] typeExtensions = new String[mimeTypes.length];
        for (int i = 0; i < mimeTypes.length; i++) {
            int mimeType = mimeTypes[i];
            typeExtensions[i] = AppUtils.toMimeType(mimeType);
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, typeExtensions);
        startActivityForResult(intent, 123);
        uploadDialog.dismiss();
    }

}
