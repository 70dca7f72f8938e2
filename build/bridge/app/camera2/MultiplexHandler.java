package app.camera2;

import androidx.lifecycle.Observer;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

import app.calrefen.DocumentCaptureController;
import app.capture.UploadViewModel;
import app.valvono.config.DocumentStep;

// Placeholder for the excluded app/camera2/MultiplexHandler.java, as the document detector's observer only: its
// default case (the upload popup's retry) asks for the current step's document again and clears the upload popup,
// as the real one does (ActionRunnable kind 15).
public final class MultiplexHandler implements Observer<Object> {
    public final Object target;
    public final int kind;

    public MultiplexHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        DocumentDetectorActivity activity = (DocumentDetectorActivity) target;
        DocumentCaptureController detectorController = activity.detectorController;
        DocumentStep documentStep = detectorController.steps[detectorController.currentIndex];
        activity.runOnUiThread(new ActionRunnable(activity, documentStep, 15));
        UploadViewModel viewModel = detectorController.viewModel;
        viewModel.previewImage.setValue(null);
        viewModel.uploading.setValue(Boolean.FALSE);
        viewModel.uploadFailed.setValue(Boolean.FALSE);
        viewModel.errorMessage.setValue(null);
        viewModel.helpText.setValue(null);
        detectorController.viewModel.reset();
        detectorController.viewModel.canRetry.setValue(Boolean.FALSE);
    }
}
