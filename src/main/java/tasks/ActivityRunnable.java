package tasks;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

/**
 * UI-thread steps of the document detector, chosen by kind. 9 (an upload starts and its popup is not on
 * show yet): the upload popup (pop_up_message, bound to the upload view model) is shown, not cancelable,
 * and the view model marks the upload in progress.
 */
public final class ActivityRunnable implements Runnable {
    public final DocumentDetectorActivity activity;
    public final int kind;

    public ActivityRunnable(DocumentDetectorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View root = activity.binding.getRoot();
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        activity.popupDialog = new AlertDialog.Builder(activity).setView(root).create();
        activity.popupDialog.setCancelable(false);
        activity.popupDialog.show();
        activity.popupShown = true;
        activity.popupViewModel.processing.setValue(Boolean.TRUE);
    }
}
