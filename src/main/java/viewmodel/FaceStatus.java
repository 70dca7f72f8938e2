/*
 * Holds the liveness screen's state as LiveData fields and turns its three buttons into one-shot
 * events. Every setter goes through postValue, so it may be called from any thread, and the value
 * reaches observers later on the main thread; several quick posts to one field before that can
 * collapse to the last one. The click handlers use setValue instead, so they must run on the main
 * thread, and two of them fire only while their enabled flag currently holds TRUE. Some fields are
 * second names for the same LiveData object, so writing either name updates both.
 */
package viewmodel;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import capture.CaptureMode;
import result.FaceCheckResult;
import support.CallbackMode;
import support.SingleLiveEvent;

/**
 * State of the passive liveness screen. LivenessSession writes it through the setters, also from its
 * network and camera threads (so they post); the screen's binding (app.camera.CameraBindingImpl) shows
 * the fields, and its three buttons raise the close, switch-camera and capture events the session observes.
 */
public final class FaceStatus extends AndroidViewModel {

    // Shown by the binding.
    public final MutableLiveData<Boolean> showActionButton = new MutableLiveData<>(false);
    /**
     * Takes its initial value from maskEnabled in the constructor; imageFourResId and statusText
     * below likewise start from the whiteMask and securityMessage arguments.
     */
    public final MutableLiveData<Boolean> showImageFour;
    public final MutableLiveData<Boolean> switchCameraVisible = new MutableLiveData<>(false);
    /**
     * Same object as switchCameraVisible, not a copy: a value posted to either is seen through
     * both. imageThreeDrawable and showImageThree below alias previewImage and previewVisible in
     * the same way.
     */
    public final MutableLiveData<Boolean> showImageSix = switchCameraVisible;
    /**
     * Starts true together with showControls; the two become opposite only after the first
     * setLoading call.
     */
    public final MutableLiveData<Boolean> showProgress = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> showPreview = new MutableLiveData<>(true);
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showImageOne = new MutableLiveData<>(false);
    public final MutableLiveData<Drawable> previewImage = new MutableLiveData<>();
    public final MutableLiveData<Drawable> imageThreeDrawable = previewImage;
    public final MutableLiveData<Boolean> showControls = new MutableLiveData<>(true);
    public final MutableLiveData<Integer> imageFourResId;
    public final MutableLiveData<Boolean> previewVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> showImageThree = previewVisible;
    public final MutableLiveData<String> statusText;
    public final MutableLiveData<Boolean> showImageTwo = new MutableLiveData<>(false);
    public final MutableLiveData<String> title = new MutableLiveData<>();

    // Read and written by the session.
    public final MutableLiveData<Boolean> switchCameraEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> uploading = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> captureButtonEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> manualCapture = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> errorVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> capturing = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> finished = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> statusStyle = new MutableLiveData<>();
    public final MutableLiveData<FaceCheckResult> checkResult = new MutableLiveData<>();
    public final MutableLiveData<CallbackMode> callbackMode = new MutableLiveData<>(CallbackMode.NORMAL);
    public final MutableLiveData<CaptureMode> captureMode = new MutableLiveData<>(CaptureMode.AUTO);

    // Button events: close (activityEvent), capture (captureEvent), switch camera (sessionEvent).
    public final SingleLiveEvent<Void> activityEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> captureEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> sessionEvent = new SingleLiveEvent<>();

    public FaceStatus(Application application, int whiteMask, String securityMessage, boolean maskEnabled) {
        super(application);
        this.imageFourResId = new MutableLiveData<>(whiteMask);
        this.showImageFour = new MutableLiveData<>(maskEnabled);
        this.statusText = new MutableLiveData<>(securityMessage);
    }

    public final void setMessage(String message) {
        subtitle.postValue(message);
    }

    public final void setInstructions(String instructions) {
        title.postValue(instructions);
    }

    /**
     * Progress and controls always get opposite values; for example, setLoading(true) posts
     * showProgress=true and showControls=false.
     */
    public final void setLoading(boolean loading) {
        showProgress.postValue(loading);
        showControls.postValue(!loading);
    }

    public final void setCaptureButtonVisible(boolean visible) {
        showActionButton.postValue(visible);
    }

    public final void setCaptureButtonEnabled(boolean enabled) {
        captureButtonEnabled.postValue(enabled);
    }

    public final void setManualCapture(boolean manual) {
        manualCapture.postValue(manual);
    }

    public final void setHintVisible(boolean visible) {
        showImageTwo.postValue(visible);
    }

    public final void setErrorVisible(boolean visible) {
        errorVisible.postValue(visible);
    }

    /**
     * Capture state and preview visibility move together, so the preview is hidden whenever
     * capturing stops.
     */
    public final void setCapturing(boolean on) {
        capturing.postValue(on);
        showPreview.postValue(on);
    }

    public final void setStatusStyle(int style) {
        statusStyle.postValue(style);
    }

    public final void setCheckResult(FaceCheckResult result) {
        checkResult.postValue(result);
    }

    /** The frame check's names (FaceCallbackDispatcher) for setHintVisible and setCheckResult. */
    public final void setChecked(boolean checked) {
        setHintVisible(checked);
    }

    public final void setResult(FaceCheckResult result) {
        setCheckResult(result);
    }

    /** The capture is accepted: no more capturing, the button goes away. */
    public final void finishCapture() {
        // Turns capturing and the preview off, hides the capture button, hides progress while
        // showing the controls, and marks finished true last.
        setCapturing(false);
        setCaptureButtonVisible(false);
        setLoading(false);
        finished.postValue(true);
    }

    /** Back/close button. */
    public final void onClose() {
        // setValue rather than postValue: the close event is delivered at once, and the caller has
        // to be on the main thread, as a button click is.
        activityEvent.setValue(null);
    }

    /** Capture button. */
    public final void onCapture() {
        // Checks the value held right now, so a null, a false, or a TRUE still waiting in a
        // pending post from setCaptureButtonEnabled makes the click do nothing.
        if (Boolean.TRUE.equals(captureButtonEnabled.getValue())) {
            captureEvent.setValue(null);
        }
    }

    /** Switch-camera button. */
    public final void onSwitchCamera() {
        // This class has no setter for switchCameraEnabled; it starts false, so the click is
        // ignored until something writes TRUE to the field.
        if (Boolean.TRUE.equals(switchCameraEnabled.getValue())) {
            sessionEvent.setValue(null);
        }
    }
}
