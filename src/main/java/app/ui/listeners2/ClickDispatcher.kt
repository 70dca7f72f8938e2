package app.ui.listeners2

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.about.AboutAppFragment
import app.dialog.NewPasswordCpfFragment
import app.dialog.PopupDialogFragment
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import app.payment.Constants

/**
 * One click listener for several screens; kind picks the case, and each case casts target to its
 * screen.
 */
class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            15 -> {
                // The e-mail of the about screen: the button shows the configured address, the mail
                // app opens with it as the recipient.
                val fragment = target as AboutAppFragment
                val email = (view as TextView).text.toString()
                fragment.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
            }
            6 -> {
                // The log-in button, enabled only while the phone and password are valid.
                (target as LoginActivity).submitLogin()
            }
            19 -> {
                // The country flag of the password recovery: the picker answers with request code 3.
                val fragment = target as NewPasswordCpfFragment
                fragment.startActivityForResult(Intent(fragment.requireContext(), FlagActivity::class.java), 3)
            }
            20 -> {
                // The close button of the home popup.
                (target as PopupDialogFragment).dismiss()
            }
            4 -> {
                // The payment option of an irregularity's detail: the payment list answers with the
                // chosen option (request code 9; DIGIT_LIMIT is the debit page's, which closes the screen).
                val activity = target as IrregularityNewDetailActivity
                activity.startActivityForResult(Intent(activity, PaymentsActivity::class.java), Constants.CODE_NINE)
            }
        }
    }
}
