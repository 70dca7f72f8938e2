package app.ui.listeners

import android.view.View
import android.widget.EditText
import app.dialog.NewPasswordCpfFragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import com.google.android.material.textfield.TextInputLayout

/** Click listener of the password recovery's dialogs; kind picks the case. */
class IndexedClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            22 -> {
                // The CPF step's confirm: the recovery starts with the typed CPF.
                val fragment = target as NewPasswordCpfFragment
                val field: EditText? = fragment.requireView().findViewById<TextInputLayout>(R.id.ti_info).editText
                (fragment.activity as? NewPasswordActivity)?.sendNewPassword(field?.text.toString(), "CPF")
            }
        }
    }
}
