/*
 * Collects the card's security code in a dialog fragment and reports it to the hosting context.
 * onAttach picks the callback from the host, onViewCreated wires the two buttons, and onDetach
 * drops the reference.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import br.com.renvavex.bikevitoria.R

import com.google.android.material.button.MaterialButton

/**
 * Asks for the card's security code; "confirm" hands the typed text to the host's
 * [DialogCallback.onResult], which checks it; "cancel" only closes.
 */
class SecurityCodeDialog : DialogFragment() {

    var listener: DialogCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is neither a DialogCallback nor a StringListener leaves listener null, so
        // confirm then just closes the dialog.
        if (context is DialogCallback) {
            this.listener = context
        } else if (context is app.binding.StringListener) {
            // The credits screen takes the code as a StringListener.
            this.listener = DialogCallback { context.onResult(it) }
        }
    }

    override fun onDetach() {
        // Cleared so the fragment keeps no reference to a host it has left.
        this.listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_security_code, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.btn_yes).setOnClickListener {
            // The text goes out unchecked and possibly empty, and the callback runs before
            // dismiss.
            listener?.onResult(view.findViewById<EditText>(R.id.et_security_code).text.toString())
            dismiss()
        }
        view.findViewById<MaterialButton>(R.id.btn_no).setOnClickListener { dismiss() }
    }
}
