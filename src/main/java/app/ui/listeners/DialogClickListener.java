/*
 * Handles a dialog button for one of two activities, chosen by mode. Mode 0 finishes the
 * SubTabTicketActivity owner. Any other mode dismisses the DocumentDetectorActivity's alert
 * dialog, sets its capture controller's state to 2, schedules the controller's timeout and marks
 * the face as not ready. The owner must have the type its mode expects, or the cast fails with
 * ClassCastException on click.
 */
package app.ui.listeners;

import android.view.View;

import br.com.renvavex.plataformamobc.ui.fragments.wallet.SubTabTicketActivity;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

import app.calrefen.DocumentCaptureController;

import ui.base.BaseActivity;

import androidx.appcompat.app.AppCompatActivity;

import util.Checks;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;

    public final AppCompatActivity owner; // SubTabTicketActivity for mode 0, DocumentDetectorActivity otherwise

    public DialogClickListener(AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0 :
            {
                BaseActivity ticketActivity = (SubTabTicketActivity) this.owner;
                int i = SubTabTicketActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(ticketActivity, "this$0");

                ticketActivity.finish();
                return;
            }
            default :
            {
                DocumentDetectorActivity activity = (DocumentDetectorActivity) this.owner;
                activity.alertDialog.dismiss();

                DocumentCaptureController detectorController = activity.detectorController;
                // The state is assigned before scheduleTimeout is called, so the timeout is
                // scheduled with the controller already in state 2.
                detectorController.state = 2;
                detectorController.scheduleTimeout();

                activity.viewModel.setFaceReady(false);
                return;
            }
        }
    }
}
