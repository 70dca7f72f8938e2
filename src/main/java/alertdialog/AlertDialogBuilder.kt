package alertdialog

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The app's alert builder for choice dialogs (the card pick screen's credit/debit choice): a
 * MaterialAlertDialogBuilder whose title is set through [params], and whose negative button only
 * closes the dialog.
 */
class AlertDialogBuilder(context: Context, themeResId: Int) : MaterialAlertDialogBuilder(context, themeResId) {

    val params = Params()

    inner class Params {
        var title: CharSequence? = null
            set(value) {
                field = value
                setTitle(value)
            }
    }

    fun setNegativeButton(text: CharSequence): AlertDialogBuilder {
        setNegativeButton(text, null)
        return this
    }
}
