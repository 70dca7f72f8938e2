package app.camera4

import androidx.lifecycle.Observer
import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity
import dialog.AlertDialogHelper
import dialogs.DialogAction

// Placeholder for the excluded app/camera4/CallbackDispatcher.java: its default case, the close
// callback of an error dialog, runs before the dialog is dismissed; as the observer of the liveness
// screen's close button (14) it ends the screen without a result, as Back does.
class CallbackDispatcher(val target: Any?, val type: Int) : AlertDialogHelper.DialogListener, Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onDialogAction(dialog: AlertDialogHelper, action: DialogAction) {
        (target as () -> Unit).invoke()
        dialog.dismiss()
    }

    override fun onChanged(value: Any?) {
        // Case 7, the vehicle card's observer of its plate's alarm work, only logs the work states.
        if (type == 7) return
        (target as PassiveFaceLivenessActivity).onBackPressed()
    }
}
