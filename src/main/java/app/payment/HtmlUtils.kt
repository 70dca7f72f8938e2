/*
 * Turns an HTML string into styled Spanned text, using compact mode on Android N and later and the
 * older parser below that.
 */
package app.payment

import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlUtils {
    fun fromHtmlText(text: String?): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text)
        }
    }
}
