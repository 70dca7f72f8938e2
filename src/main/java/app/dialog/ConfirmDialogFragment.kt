/*
 * Shows a full-screen dialog with a transparent window background and a custom window animation,
 * whose accept button and back icon both only dismiss it. onCreateView inflates the layout and
 * asks for a window without a title, onActivityCreated sets the animation style, onStart stretches
 * the window to fill the screen, and onViewCreated clears the background and wires the two
 * buttons. Neither button sends a result anywhere.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton

import androidx.fragment.app.DialogFragment

import br.com.renvavex.bikevitoria.R

import com.google.android.material.button.MaterialButton

class ConfirmDialogFragment : DialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_dialog_devolver, container)
        // Window features must be requested before the dialog's content is set, so this runs here,
        // before the dialog receives the inflated view.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return v
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.context
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        view.apply {
            findViewById<MaterialButton>(R.id.btn_accepted).setOnClickListener {
                this@ConfirmDialogFragment.dismiss()
            }
            findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
                this@ConfirmDialogFragment.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
