package dialog

import android.content.Context
import br.com.renvavex.bikevitoria.R

/**
 * The map purchase screen's message dialog: AlertDialogHelper's dialog, with the builder under the
 * names that screen sets (onPositive, onNegative, cancelableOnTouchOutside); the OK button is there
 * unless another text is given.
 */
class MessageDialog(private val builder: Builder) {

    fun cancel() = builder.dismiss()

    class Builder(context: Context) : AlertDialogHelper.Builder(context) {
        init {
            positiveText = context.getString(R.string.ok)
        }

        var onPositive: (() -> Unit)? = null
            set(value) {
                field = value
                positiveListener = value?.let { action -> AlertDialogHelper.DialogListener { _, _ -> action() } }
            }

        var onNegative: (() -> Unit)? = null
            set(value) {
                field = value
                negativeListener = value?.let { action -> AlertDialogHelper.DialogListener { _, _ -> action() } }
            }

        var cancelableOnTouchOutside: Boolean
            get() = canceledOnTouchOutside
            set(value) { canceledOnTouchOutside = value }
    }
}
