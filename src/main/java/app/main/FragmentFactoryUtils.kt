package app.main

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher
import br.com.renvavex.bikevitoria.R

/** Dialogs the menu opens. */
object FragmentFactoryUtils {

    /** Asks before logging out; yes runs the menu's log-out (clears the session, back to the intro). */
    @JvmStatic
    fun newSignOutAfreshDialogFragment(): DialogFragment = SignOutAfreshDialogFragment()
}

/** Shown in the menu's child fragment manager, so its parent fragment is the menu. */
class SignOutAfreshDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.acct_logout_title)
            .setMessage(R.string.acct_logout_message)
            .setPositiveButton(R.string.text_button_yes) { _, _ ->
                ClickDispatcher(requireParentFragment() as MainMenuFragment, 27).onClick(null)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
}
