/*
 * Presents a yes/no dialog that reports choices to the host activity through MessageDisplay, when
 * the activity implements it. The listener is taken in onAttach and cleared in onDetach. Yes sends
 * a three-argument message tagged "EXIT" and then dismisses, and No only dismisses. The help icon
 * sends a two-argument message and then opens a separate alert whose single button just closes it.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment

import br.com.renvavex.bikevitoria.R

import com.google.android.material.button.MaterialButton

import app.subscription.MessageDisplay

class DescriptionFragment : DialogFragment() {

    /**
     * Null when the host activity does not implement MessageDisplay; every use is a safe call, so
     * the buttons still work without it.
     */
    var listener: MessageDisplay? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MessageDisplay) {
            this.listener = context
        }
    }

    override fun onDetach() {
        this.listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatImageView>(R.id.iv_help).setOnClickListener {
            listener?.onMessageDisplay(1, 1)
            val builder = AlertDialog.Builder(requireContext())

            builder.setMessage("Todas as informações de pessoa(s) autorizada(s) serão perdidas até que você preencha novamente e salve"
            )
            // The handler is empty because an AlertDialog closes itself when one of its buttons is
            // pressed.
            builder.setPositiveButton("Entendi") { _, _ ->
            }
            val dialog = builder.create()
            dialog.show()
        }
        requireView().findViewById<MaterialButton>(R.id.btn_no).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<MaterialButton>(R.id.btn_yes).setOnClickListener {
            listener?.onMessageDisplay(1, 0,"EXIT")
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_bu, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
