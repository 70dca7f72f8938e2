package observers;

import androidx.lifecycle.Observer;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

/**
 * The document detector's observers of its upload view model, chosen by kind. 11 (the popup's cancel):
 * the capture ends with no result, as the back button ends it.
 */
public final class ActivityObserver implements Observer<Object> {
    public final DocumentDetectorActivity activity;
    public final int kind;

    public ActivityObserver(DocumentDetectorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object unused) {
        activity.notifyResult(null, null);
    }
}
