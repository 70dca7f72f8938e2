package tasks;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

import app.valvono.config.DocumentStep;
import br.com.renvavex.bikevitoria.R;

/**
 * UI-thread steps of the upload mode, chosen by kind. 15 (a step is requested): the upload popup asks for
 * the step's document (its picture and title on the SDK's own popup layout), not cancelable, 90% of the
 * visible width.
 */
public final class StepRunnable implements Runnable {
    public final DocumentDetectorActivity activity;
    public final DocumentStep step;
    public final int kind;

    public StepRunnable(DocumentDetectorActivity activity, DocumentStep step, int kind) {
        this.activity = activity;
        this.step = step;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int layout = activity.detectorSettings.getUploadSettings().uploadDocumentLayout;
        View view = activity.getLayoutInflater().inflate(layout, null);
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        if (layout == R.layout.popup_upload_document_caf) {
            ((ImageView) view.findViewById(R.id.ivDocument)).setImageResource(step.getIllustration());
            ((TextView) view.findViewById(R.id.tvUploadDocumentTitle)).setText(step.getStepLabel());
        }
        activity.uploadDialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert).setView(view).create();
        activity.uploadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        activity.uploadDialog.setCancelable(false);
        activity.uploadDialog.show();
        activity.uploadDialog.getWindow().setLayout((int) (rect.width() * 0.9), -2);
    }
}
