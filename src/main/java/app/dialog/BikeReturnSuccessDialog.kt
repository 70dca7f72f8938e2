/*
 * Shows a full-screen success dialog with a message taken from its arguments and a close button.
 * The message is read in onCreate and put on screen in onViewCreated. The window is prepared in
 * stages: no title is requested while the view is created, the background is made transparent in
 * onViewCreated, the size is set in onStart and the animation style in onActivityCreated. The
 * close button is handed to ClickHandler with this fragment and code 22.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.model2.ClickHandler
import br.com.renvavex.bikevitoria.R

class BikeReturnSuccessDialog : DialogFragment() {

    /**
     * Stays empty when no arguments bundle is set; otherwise it is replaced by the bundle lookup,
     * which may give null.
     */
    private var message: String? = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            message = it.getString("")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_retirarbike_sucesso_popup,container)
        // The title feature has to be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return view
    }



    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog window exists by then, so the dialog fills the
        // screen rather than wrapping its content; window!! throws if the dialog has no window.
        dialog?.apply { window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = dialog?.context
        val window = dialog?.window
        // A transparent window background lets the layout draw its own shape without the default
        // dialog frame behind it.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        view.findViewById<TextView>(R.id.tv_title_message).text = message
        view.findViewById<Button>(R.id.bt_close).setOnClickListener(ClickHandler(this, 22))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface DismissListener {

        fun onDismiss()
    }

    companion object {
        const val placeholder = 0

    }
}
