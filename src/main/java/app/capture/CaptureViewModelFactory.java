/*
 * Builds the view model for either a capture screen or an upload screen, chosen by which
 * constructor made the factory. The four-argument constructor sets mode to CAPTURE, and create
 * then returns a CaptureViewModel seeded with progress, title and autoCapture. The one-argument
 * constructor sets mode to UPLOAD, leaving the other fields at 0 and null, and create then returns
 * an UploadViewModel.
 */
package app.capture;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.capture.support.CaptureStep;

public final class CaptureViewModelFactory implements ViewModelProvider.Factory {

    public Application application;
    public CaptureStep mode;
    public int progress;
    public String title;
    public Boolean autoCapture;

    public CaptureViewModelFactory(Application application, int progress, String title, Boolean autoCapture) {
        this.application = application;
        this.progress = progress;
        this.title = title;
        this.autoCapture = autoCapture;
        this.mode = CaptureStep.CAPTURE;
    }

    public CaptureViewModelFactory(Application application) {
        this.application = application;
        this.mode = CaptureStep.UPLOAD;
    }

    /**
     * modelClass is only used to cast the result, so requesting a class that does not match the
     * mode throws ClassCastException. In capture mode autoCapture is unboxed, so it must not be
     * null.
     */
    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        if (mode == CaptureStep.UPLOAD) {
            return modelClass.cast(new UploadViewModel(application));
        }
        return modelClass.cast(new CaptureViewModel(application, progress, title, autoCapture));
    }

}
