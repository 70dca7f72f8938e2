/*
 * Handles the outcome of saving a captured photo to a file, and requires the callback to be a
 * CaptureSaveListener. On success, a() first writes an EXIF UserComment built from the stored
 * tracking id, CaptureInfo.label and a version string. It then updates the capture UI, records the
 * elapsed capture time and either uploads the file directly (manual mode) or classifies the image
 * first. Classification compares the detected type with the document expected by the current step.
 * On failure, b() records the exception and reports an error result to the activity.
 */
package app.camera3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import androidx.camera.core.h_2;

import br.com.renvavex.bikevitoria.R;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

import analytics.Analytics;
import tracking.AnalyticsEvent;

import app.camera2.RunnableTask;

import camera.CaptureException;

import app.capture.FailureReason;

import app.capture.support.CaptureStep;
import app.capture.support.OutcomeStatus;

import app.calrefen.DocumentCaptureController;
import app.calrefen.DocumentCaptureController.CaptureSaveListener;

import app.valvono.config.CaptureMode;
import app.valvono.config.CaptureSettings;
import app.valvono.config.DocumentStep;

import errors.CaptureError;

import network.ErrorDetailEvent;
import network.ImageEvent;

import results.ImageResult;

import captureinfo.CaptureInfo;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;

public final class PhotoSavedCallback implements h_2.m_2 {
    public final CameraController controller;
    public final String filePath;
    /**
     * Passed as the last value of the CAPTURE_TAKEN analytics event.
     */
    public final long captureTime;
    public final CameraController.CaptureCallback callback;

    public PhotoSavedCallback(CameraController cameraController, String filePath2, CameraController.CaptureCallback callback2, long j) {
        this.controller = cameraController;
        this.filePath = filePath2;
        this.callback = callback2;
        this.captureTime = j;
    }

    @Override
    public final void a() {
       CameraController service = controller;
        File file = new File(filePath);
        Objects.requireNonNull(service);
        // Mode 0 is the private preference mode. A missing tracking id yields null, which
        // StringBuilder appends as the text "null".
        String packageName = service.activity.getSharedPreferences("com.dorlemex.preferences",
                0).getString("tracking_id", (String) null);
        StringBuilder sb = new StringBuilder();
        sb.append("com.dorlemex.documentdetector");
        sb.append(" - ");
        sb.append(packageName);
        sb.append(" - ");
        sb.append(CaptureInfo.label);
        sb.append(" - ");
        sb.append("6.38.0");
        // The result is four parts joined by " - ": the package text, the tracking id, the label
        // and the version.
        String sb2 = sb.toString();
        // tag the saved photo with the tracking info in its EXIF data
        try {
            // Any IO failure here is only printed, and the UI update and upload below still run.
            ExifInterface exifInterface = new ExifInterface(file.getCanonicalPath());
            exifInterface.setAttribute("UserComment", sb2);
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
       CameraController.CaptureCallback callback2 =  callback;
        String str =  filePath;
        long j =  captureTime;
        int lensFacing2 =  controller.lensFacing;
        CaptureSaveListener captureSaveListener = (CaptureSaveListener) callback2;
        captureSaveListener.controller.uiModel.setLuminosityOk(false);
        // Milliseconds since the capture started, for example a start of 1000 and a current time
        // of 3500 give 2500.
        long elapsed = Calendar.getInstance().getTimeInMillis() - captureSaveListener.controller.captureStartTime;
        captureSaveListener.controller.activity.runOnUiThread(new RunnableTask(captureSaveListener, 11));
        captureSaveListener.controller.uiModel.setName(captureSaveListener.controller.activity.getString(captureSaveListener.controller.config.getMessageSettings().waitingMessage.intValue()));
        captureSaveListener.controller.retryCount = lensFacing2;
        Analytics.track(AnalyticsEvent.CAPTURE_TAKEN, new ImageEvent(CaptureStep.CAPTURE, elapsed, j));
        // Manual mode uploads the saved file without checking which document it shows.
        if (captureSaveListener.settings.getCaptureMode() == CaptureMode.MANUAL) {
            captureSaveListener.controller.startUpload(str, captureSaveListener.settings, null);
        } else {
            // automatic mode: check that the photo shows the expected document before uploading
            DocumentCaptureController detector = captureSaveListener.controller;
            CaptureSettings settings = captureSaveListener.settings;
            OutcomeStatus status = OutcomeStatus.ERROR;
            // Decodes the saved file into a bitmap used only for classification; it is recycled at
            // the end of this branch.
            Bitmap bitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(str));
            // A null result means no configured document type matched the classification.
            app.valvono.config.DocumentType detected = detector.findMatchingType(settings, detector.classify(bitmap, true));
            // The document expected at this point in the flow comes from the current step.
            DocumentStep step = detector.steps[detector.currentIndex];
            // No document found: this is reported as a framing failure with the not-found message,
            // the status is set to ERROR for this step, and no upload happens.
            if (detected == null) {
                detector.uiModel.setName(detector.activity.getString(detector.config.getMessageSettings().documentNotFoundMessage));
                detector.uiModel.setBlurOk(true);
                detector.uiModel.setFailure(FailureReason.FRAMING_FAILURE);
                detector.updateStatus(status, step);
                detector.showRetryError(detector.activity.getString(detector.config.getMessageSettings().documentNotFoundMessage));
                detector.showPreview(false, null);
            } else if (detected == step.getDocument()) {
                detector.startUpload(str, settings, null);
            } else {
                detector.uiModel.setName(detected.getWrongDocumentMessage(detector.activity));
                detector.uiModel.setBlurOk(true);
                detector.uiModel.setFailure(FailureReason.TYPIFICATION_FAILURE);
                detector.updateStatus(status, step);
                detector.showRetryError(detected.getWrongDocumentMessage(detector.activity));
                detector.showPreview(false, null);
            }
            // Runs after every branch above, including after startUpload, which receives only the
            // file path and not the bitmap.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public final void b(CaptureException exception) {
        // Every failure, whatever its error code, ends in the same low-storage message sent to the
        // activity.
        CaptureSaveListener captureSaveListener = (CaptureSaveListener) callback;
        Analytics.track(AnalyticsEvent.CAPTURE_FAILED,
                new ErrorDetailEvent(CaptureStep.CAPTURE, exception.errorCode, exception.getMessage(), Arrays.toString(exception.getStackTrace())));
        DocumentDetectorActivity activity = captureSaveListener.controller.activity;
        activity.notifyResult(new ImageResult(new CaptureError(activity.getString(R.string.low_storage_photo_caf))), null);
    }
}
