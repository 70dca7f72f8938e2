package app.ui.listeners2

import android.content.Intent
import android.view.View
import app.dialog.NewPasswordCpfFragment
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity

/**
 * One click listener for several screens; kind picks the case, and each case casts target to its
 * screen.
 */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            6 -> {
                // The log-in button, enabled only while the phone and password are valid.
                (target as LoginActivity).submitLogin()
            }
            19 -> {
                // The country flag of the password recovery: the picker answers with request code 3.
                val fragment = target as NewPasswordCpfFragment
                fragment.startActivityForResult(Intent(fragment.requireContext(), FlagActivity::class.java), 3)
            }
        }
    }
}
