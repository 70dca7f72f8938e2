package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/** Back on the token dialog closes it and tells the host the user declined, as its cancel button does. */
class DialogKeyListener(private val fragment: ValidateTokenDialogFragment) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return keyCode == KeyEvent.KEYCODE_BACK
        dialog.dismiss()
        (fragment.activity as? ValidateTokenDialogFragment.TokenCallback)?.onDismissed()
        return true
    }
}
