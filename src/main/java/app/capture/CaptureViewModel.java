/*
 * Holds the observable state of a face capture screen in public LiveData fields that views observe
 * and that the setters below update. The constructor fills every field with a fresh LiveData, so
 * no field reference is null afterwards. The starting title, progress and auto-capture flag come
 * from CaptureViewModelFactory. Every setter uses postValue, so it can be called from any thread.
 * If several values are posted before the main thread runs, observers see only the last one.
 */
package app.capture;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.capture.support.OutcomeStatus;
import support.SingleLiveEvent;
import app.valvono.config.CaptureMode;

public final class CaptureViewModel extends AndroidViewModel {
    /**
     * integer becomes the initial progress value and title becomes the initial name. nameValid
     * starts true even when title is null, because the null check only happens in setName.
     */
    public CaptureViewModel(Application application, int integer, String title, boolean autoCapture) {
        super(application);
        new MutableLiveData<>(null);
        name = new MutableLiveData<>(title);
        nameValid = new MutableLiveData<>(true);
        errorShown = new MutableLiveData<>(false);
        progress = new MutableLiveData<>(integer);
        resetEvent = new SingleLiveEvent<>();
        torchOn = new MutableLiveData<>(false);
        captureStarted = new MutableLiveData<>(false);
        busy = new MutableLiveData<>(false);
        cameraReady = new MutableLiveData<>(true);
        startEvent = new SingleLiveEvent<>();
        stopEvent = new SingleLiveEvent<>();
        overlay = new MutableLiveData<>(null);
        failed = new MutableLiveData<>(false);
        faceFound = new MutableLiveData<>(true);
        this.autoCapture = new MutableLiveData<>(autoCapture);
        // These LiveData objects start with no value, unlike the Boolean flags, so their observers
        // are not called until something is posted.
        instructions = new MutableLiveData<>();
        subtitle = new MutableLiveData<>();
        captureResult = new MutableLiveData<>();
        // The sensor checks and faceReady all start false, so no check counts as passed until it
        // is posted true.
        stabilityOk = new MutableLiveData<>(false);
        luminosityOk = new MutableLiveData<>(false);
        orientationOk = new MutableLiveData<>(false);
        blurOk = new MutableLiveData<>(false);
        failure = new MutableLiveData<>();
        faceReady = new MutableLiveData<>(false);
        result = new MutableLiveData<>();
        timeout = new MutableLiveData<>();
        done = new MutableLiveData<>();
    }

    public MutableLiveData<OutcomeStatus> captureResult;
    public MutableLiveData<Boolean> autoCapture;

    public MutableLiveData<Boolean> captureStarted;
    public MutableLiveData<Boolean> busy;
    public MutableLiveData<Boolean> failed;
    public MutableLiveData<Integer> progress;
    public MutableLiveData<String> subtitle;

    public MutableLiveData<String> name;
    public MutableLiveData<Boolean> nameValid;

    @Deprecated
    public MutableLiveData<Boolean> errorShown;

    public MutableLiveData<Boolean> faceFound;

    public MutableLiveData<Boolean> done;
    public MutableLiveData<Boolean> timeout;

    public MutableLiveData<String> instructions;
    
    @Deprecated
    public MutableLiveData<Boolean> torchOn;

    @Deprecated
    public MutableLiveData<Boolean> cameraReady;

    public SingleLiveEvent<Void> resetEvent;
    public SingleLiveEvent<Void> startEvent;
    public SingleLiveEvent<Void> stopEvent;

    public MutableLiveData<Boolean> faceReady; //Centers the face
    public MutableLiveData<Boolean> orientationOk; //Device orientation
    public MutableLiveData<Boolean> stabilityOk; //Device stability
    public MutableLiveData<Boolean> luminosityOk;
    public MutableLiveData<Boolean> blurOk;


    public MutableLiveData<FailureReason> failure;

    public MutableLiveData<CaptureMode> result;

    public MutableLiveData<Drawable> overlay;

    /**
     * nameValid is posted as name != null, so an empty string counts as valid. The two values are
     * posted separately, each to its own LiveData.
     */
    public final void setName(String name) {
        this.name.postValue(name);
        nameValid.postValue(name != null);
    }

    public final void startCapture() {
        captureStarted.postValue(true);
    }

    public final void setDone(boolean v) {
        this.done.postValue(v);
    }

    public final void setBlurOk(boolean v) {
        blurOk.postValue(v);
    }

    public final void setLuminosityOk(boolean v) {
        luminosityOk.postValue(v);
    }

    public final void setStabilityOk(boolean v) {
        stabilityOk.postValue(v);
    }

    public final void setFaceReady(boolean v) {
        faceReady.postValue(v);
    }

    public final void setProgress(int v) {
        progress.postValue(v);
    }

    public final void setFaceFound(boolean v) {
        faceFound.postValue(v);
    }

    /**
     * The reason is posted as given, so a null argument reaches observers as null.
     */
    public final void setFailure(FailureReason v) {
        FailureReason failureReason = v;

        failure.postValue(failureReason);
    }

    public final void setTorch(boolean v) {
        torchOn.postValue(v);
    }

    public final void hideError() {
        errorShown.postValue(false);
    }

    /**
     * Initialized where it is declared, so it is set before the constructor body runs. It starts
     * false, and no method here changes it.
     */
    public MutableLiveData<Boolean> switchCameraEnabled = new MutableLiveData<>(false);
}
