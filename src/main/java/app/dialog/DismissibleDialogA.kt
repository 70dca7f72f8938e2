/*
 * Asks a yes/no question and tells the host activity only about the No choice: No calls the
 * StringListener's onExit and then dismisses, while Yes only dismisses. The listener is the host
 * activity when it implements StringListener; it is set in onAttach and cleared in onDetach.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import br.com.renvavex.bikevitoria.R

import com.google.android.material.button.MaterialButton

import app.binding.StringListener

class DismissibleDialogA : DialogFragment() {

    var listener: StringListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is StringListener) {
            this.listener = context
        }
    }

    override fun onDetach() {
        this.listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.btn_no).setOnClickListener {
            // Called before dismiss, so the listener is still attached and set at this point.
            listener?.onExit()
            this.dismiss()
        }
        requireView().findViewById<MaterialButton>(R.id.btn_yes).setOnClickListener {
            this.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_cvv, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
