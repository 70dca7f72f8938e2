package app.history

import android.content.DialogInterface
import android.widget.EditText

/** OK of the "Personalizado" period dialog: loads the history of the typed number of days; empty text loads nothing. */
class PersonalizedListener(private val input: EditText, private val fragment: UsageExtractFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val days = input.text.toString()
        if (days.isNotEmpty()) {
            fragment.loadHistory(days)
        }
        dialog.dismiss()
    }
}
