/*
 * Holds the observable state of an upload screen in public LiveData fields. Three methods each
 * post a group of those values together: setDetails for an upload under way, setFailureMessage for
 * a failure, and reset to clear the screen. Every post uses postValue, so any thread may call
 * these methods. Only the last value posted before the main thread runs reaches observers.
 */
package app.capture;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import support.SingleLiveEvent;

public final class UploadViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> uploading;
    public MutableLiveData<Boolean> uploadFailed;

    public UploadViewModel(Application application) {
        super(application);
        uploading = new MutableLiveData<>(false);
        uploadFailed = new MutableLiveData<>(false);
        processing = new MutableLiveData<>(false);
        retryEvent = new SingleLiveEvent<>();
        cancelEvent = new SingleLiveEvent<>();
        errorMessage = new MutableLiveData<>();
        helpText = new MutableLiveData<>();
        canRetry = new MutableLiveData<>(true);
        finished = new MutableLiveData<>();
        showError = new MutableLiveData<>(false);
        new MutableLiveData<>();
        inProgress = new MutableLiveData<>(false);
        statusText = new MutableLiveData<>();
        titleText = new MutableLiveData<>();
        subtitleText = new MutableLiveData<>();
        loading = new MutableLiveData<>(false);
    }

    /**
     * Initialized where it is declared, before the constructor body runs, with a null drawable. No
     * method here posts to it.
     */
    public MutableLiveData<Drawable> previewImage = new MutableLiveData<>(null);
    public MutableLiveData<Boolean> processing;

    public SingleLiveEvent<Void> retryEvent;
    public SingleLiveEvent<Void> cancelEvent;

    public MutableLiveData<String> errorMessage;
    public MutableLiveData<String> helpText;
    public MutableLiveData<Boolean> canRetry;

    public MutableLiveData<Boolean> finished;

    public MutableLiveData<Boolean> showError;
    public MutableLiveData<Boolean> inProgress;
    public MutableLiveData<String> statusText;

    public MutableLiveData<String> titleText;
    public MutableLiveData<Boolean> loading;
    public MutableLiveData<String> subtitleText;


    /**
     * Marks work as under way: loading, inProgress and showError are posted true, while finished
     * and processing are posted false. showError is turned on here as well as on failure.
     */
    public final void setDetails(String title, String subtitle, String status) {
        titleText.postValue(title);
        loading.postValue(true);
        subtitleText.postValue(subtitle);
        inProgress.postValue(true);
        statusText.postValue(status);
        showError.postValue(true);
        finished.postValue(false);
        processing.postValue(false);
    }

    /**
     * Posts empty strings rather than null to the three text fields, and posts false to every flag
     * that setDetails touches.
     */
    public final void reset() {
        titleText.postValue("");
        loading.postValue(false);
        subtitleText.postValue("");
        inProgress.postValue(false);
        statusText.postValue("");
        showError.postValue(false);
        finished.postValue(false);
        processing.postValue(false);

    }

    /**
     * The message goes into titleText, not errorMessage, and finished is posted true together with
     * showError. loading and inProgress are left at whatever value they last had.
     */
    public final void setFailureMessage(String message) {
        titleText.postValue(message);
        processing.postValue(false);
        showError.postValue(true);
        finished.postValue(true);
    }


}
