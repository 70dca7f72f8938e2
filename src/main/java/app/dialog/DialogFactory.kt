package app.dialog

import android.content.Context
import dialogs.InfoDialog

/** A message with an OK button; the pass purchase shows it when a card needs no security code. */
object DialogFactory {
    @JvmStatic
    fun show(context: Context, message: String, title: String?) = InfoDialog.showDialog(context, message, title)
}
