/*
 * Shows a yes/no dialog for reporting problems and keeps a reference to the host activity while
 * attached. The reference is set in onAttach only when the host implements MessageView and is
 * cleared in onDetach. The yes button goes to ClickDispatcher with code 23 and the no button to
 * ClickHandler2 with code 25, each given this dialog so it can reach listener and the view.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher
import app.login2.MessageView
import app.model2.ClickHandler2
import br.com.renvavex.bikevitoria.R

class ReportProblemsDialog : DialogFragment() {

    @JvmField var listener: MessageView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        return inflater.inflate(
            R.layout.fragment_dialog_report_problems,
            container
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is MessageView) {
            listener = context
        }
    }

    override fun onDetach() {
        // This is cleared before super.onDetach so the dialog does not keep the activity after it
        // has left.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_yes).setOnClickListener(ClickDispatcher(this, 23))
        view.findViewById<Button>(R.id.btn_no).setOnClickListener(ClickHandler2(this, 25))
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

    companion object {
        const val defaultCode = 0
    }

    /**
     * The lookup goes through the current fragment view, so it returns null before onCreateView or
     * after the view is destroyed.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
}
