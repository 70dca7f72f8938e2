package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A message with an OK button that only closes it. */
object InfoDialog {
    @JvmStatic @JvmOverloads
    fun showDialog(context: Context, message: String, title: String? = null) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
