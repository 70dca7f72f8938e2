package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A message with an OK button that only closes it. */
object InfoDialog {
    @JvmStatic
    fun showDialog(context: Context, message: String) {
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
