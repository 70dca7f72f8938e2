/*
 * Defers one of four UI or callback actions behind a single Runnable. The constructor stores a
 * target, an argument and a case number, and run() casts both objects to the types that case
 * expects and then acts on them. Each kind must be paired with matching target and argument types,
 * because a mismatch throws ClassCastException only when the runnable executes, not when it is
 * built. A kind without a case makes run() return without doing anything.
 */
package app.camera2;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import alarm.AlarmRepository;
import dialog.AlertDialogHelper;
import app.calrefen.DocumentCaptureController;
import app.valvono.config.DocumentStep;
import app.keys.BackKeyListener;
import app.model2.ErrorMessage;
import app.payment.UiHelpers;
import compat.Drawables;
import app.ui.listeners.DialogClickListener;
import util.Checks;

/**
 * Runs one of several deferred actions on a target object, selected by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {

   /**
    * Selects the branch in run(); values 8 to 11 have their own case here (the library cases moved to
    * DispatchRunnableInternals).
    */
   public final int kind;
   /**
    * Receiver of the action; its expected type depends on kind: an activity for 8 and 10, a
    * listener for 9, a controller for 11.
    */
   public final Object target;
   /**
    * Payload for the action; case 8 expects an ErrorMessage, 9 and 11 a String, and 10 a
    * DocumentStep.
    */
   public final Object argument;

   public DispatchRunnable(Object target, Object argument, int kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      switch (kind) {
         case 8: {
            PromotionalCodeActivity activity = (PromotionalCodeActivity) target;
            ErrorMessage error = (ErrorMessage) argument;
            int defaultState = PromotionalCodeActivity.DEFAULT_STATE;
            Checks.requireParam(activity, "this$0");
            Checks.requireParam(error, "$error");
            // The error dialog is stored on the activity before any show attempt, so it stays
            // reachable when the window lacks focus; it is shown here only if the activity
            // currently has focus.
            activity.pendingDialog = UiHelpers.ViewHelper.Companion.buildErrorDialog(activity, error);
            if (activity.hasWindowFocus()) {
               AlertDialogHelper.CustomDialogBuilderParams dialog = activity.pendingDialog;
               if (dialog != null) {
                  dialog.show();
               }
            }
            ((MaterialButton) activity.findCachedView(R.id.bt_send)).setText(activity.getString(R.string.enviar_cupom));
            return;
         }

         case 9: {
            AlarmRepository.Listener listener = (AlarmRepository.Listener) target;
            String message = (String) argument;
            Checks.requireParam(listener, "$listener");
            Checks.requireParam(message, "$msg");
            // Both captured values are null-checked first, then the message is forwarded
            // unchanged.
            listener.onMessage(message);
            return;
         }

         case 10: {
            DocumentDetectorActivity activity = (DocumentDetectorActivity) target;
            DocumentStep document = (DocumentStep) argument;
            int requestCode = DocumentDetectorActivity.C;
            // Inflated with a null parent because the view has no container yet; the dialog built
            // below hosts it.
            View popupView = activity.getLayoutInflater().inflate(R.layout.popup_document_detector_caf, null);
            ImageView documentImage = (ImageView) popupView.findViewById(R.id.ivDocument);
            int illustration = document.getIllustration();
            Object unused = Drawables.instance;
            documentImage.setImageDrawable(Drawables.DrawableLoader.load(activity, illustration));
            ((TextView) popupView.findViewById(R.id.tvDocumentTitle)).setText(document.getStepLabel());
            ((TextView) popupView.findViewById(R.id.tvDocumentSubtitle)).setText(activity.getString(activity.detectorSettings.getMessageSettings().documentSubtitle.intValue()));
            ((MaterialButton) popupView.findViewById(R.id.bOK)).setText(activity.getString(activity.detectorSettings.getMessageSettings().okUnderstoodLabel.intValue()));
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
            builder.setView(popupView);
            // The created dialog is kept on the activity, so the key and click listeners and any
            // later code refer to the same instance.
            Window window = (activity.alertDialog = builder.create()).getWindow();
            Objects.requireNonNull(window);
            // A transparent window background lets the inflated layout's own look show instead of
            // the theme's dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            activity.alertDialog.setOnKeyListener(new BackKeyListener(activity));
            popupView.findViewById(R.id.bOK).setOnClickListener(new DialogClickListener(activity, 1));
            // Non-cancelable, so back-key events go through the key listener set above, and the OK
            // button's listener handles the click.
            activity.alertDialog.setCancelable(false);
            // Skipped while the activity is finishing, since showing a dialog on a closing window
            // can fail.
            if (!activity.isFinishing()) {
               activity.alertDialog.show();
            }
            return;
         }

         case 11: {
            DocumentCaptureController controller = (DocumentCaptureController) target;
            String value = (String) argument;
            // Opens the preview on the controller's owning activity, passing the string argument
            // through as-is.
            controller.activity.openPreview(value);
            return;
         }

      }
   }
}
