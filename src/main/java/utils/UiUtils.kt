package utils

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.model2.ErrorMessage
import br.com.renvavex.bikevitoria.R
import dialog.MessageDialog

/** The map purchase screen's error dialog and the flash of a row that still needs a choice. */
object UiUtils {

    fun buildErrorDialog(activity: Activity, error: ErrorMessage): MessageDialog.Builder =
        MessageDialog.Builder(activity).apply {
            icon = ContextCompat.getDrawable(activity, R.drawable.ic_alert_message)
            title = error.message.userTitle?.takeIf { it.isNotEmpty() } ?: activity.getString(R.string.alert)
            message = error.message.userMessage
            showIcon()
            showTitle()
            showMessage()
            showPositiveButton()
        }

    /** White, then the primary colour, then white again over 1.5 s. */
    fun highlightView(activity: Activity, view: View) {
        val animator = ObjectAnimator.ofInt(view, "backgroundColor", Color.WHITE, ContextCompat.getColor(activity, R.color.colorPrimary), Color.WHITE)
        animator.duration = 1500
        animator.setEvaluator(ArgbEvaluator())
        animator.start()
    }
}
