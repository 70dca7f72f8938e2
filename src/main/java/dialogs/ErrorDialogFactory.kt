package dialogs

import android.content.Context
import android.text.Html
import androidx.core.content.ContextCompat
import app.model2.ErrorMessage
import br.com.renvavex.bikevitoria.R
import dialog.AlertDialogHelper

/**
 * Builds the app's message dialog (title and HTML text of an ErrorMessage, one OK button) for the
 * problem-report screens. onConfirm runs when OK is pressed.
 */
object ErrorDialogFactory {

    class ErrorDialog(context: Context, error: ErrorMessage) : AlertDialogHelper.CustomDialogBuilderParams(context) {
        var onConfirm: (() -> Unit)? = null

        init {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_alert_message)
            title = error.message.title
            message = Html.fromHtml(error.message.body ?: "")
            positiveText = context.getString(R.string.ok)
            setCustomPositiveButton()
            positiveListener = AlertDialogHelper.DialogListener { dialog, _ ->
                dialog.dismiss()
                onConfirm?.invoke()
            }
            cancelable = false
            outsideTouchCancelable = false
        }
    }

    @JvmStatic
    fun create(context: Context, error: ErrorMessage): ErrorDialog = ErrorDialog(context, error)
}
