package app.camera2;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.google.android.material.button.MaterialButton;

import app.calrefen.DocumentCaptureController;
import app.ui.listeners.DialogClickListener;
import app.valvono.config.DocumentStep;
import br.com.renvavex.bikevitoria.R;

// Placeholder for the excluded app/camera2/DispatchRunnable.java, with the document detector's cases as the real
// ones run them, under the detector's names (q = alertDialog, v.getConfig() = detectorSettings.getMessageSettings(),
// subtitleRes/okRes = documentSubtitle/okUnderstoodLabel; its back-key listener on the popup is left to the real file):
// 10 shows the step popup, whose OK (app/ui/listeners/DialogClickListener, mode 1) starts the step; 11 opens the
// preview of a saved picture.
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 11) {
            ((DocumentCaptureController) target).activity.openPreview((String) argument);
            return;
        }
        DocumentDetectorActivity activity = (DocumentDetectorActivity) target;
        DocumentStep document = (DocumentStep) argument;
        View popupView = activity.getLayoutInflater().inflate(R.layout.popup_document_detector_caf, null);
        ((ImageView) popupView.findViewById(R.id.ivDocument)).setImageResource(document.getIllustration());
        ((TextView) popupView.findViewById(R.id.tvDocumentTitle)).setText(document.getStepLabel());
        ((TextView) popupView.findViewById(R.id.tvDocumentSubtitle)).setText(activity.getString(activity.detectorSettings.getMessageSettings().documentSubtitle));
        ((MaterialButton) popupView.findViewById(R.id.bOK)).setText(activity.getString(activity.detectorSettings.getMessageSettings().okUnderstoodLabel));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setView(popupView);
        Window window = (activity.alertDialog = builder.create()).getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        popupView.findViewById(R.id.bOK).setOnClickListener(new DialogClickListener(activity, 1));
        activity.alertDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            activity.alertDialog.show();
        }
    }
}
