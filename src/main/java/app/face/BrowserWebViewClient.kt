/*
 * Connects a BrowserActivity's WebView to the activity. http and https links load in place, and
 * other schemes go to the system as view intents. Page start, finish and error callbacks show or
 * hide the activity's progress bar and rebuild its options menu. The older error callback only
 * posts a task to the WebView.
 */
package app.face

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.camera2.WebViewPostTask
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class BrowserWebViewClient(private val activity: BrowserActivity) : WebViewClient() {


    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

        // Returning false lets the WebView load the page itself; returning true tells it the URL
        // was dealt with here, so it stays put.
        if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
            return false
        }

        // Otherwise allow the OS to handle it
        if (url == null) {
            // A null URL is consumed without launching anything.
            return true
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        activity.apply {
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app handles this scheme; the WebView stays on the current page.
            }
        }
        return true
    }

    /**
     * The bar is looked up each time and may be null, so the safe call skips it quietly.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.apply {
            (findCachedViewById(R.id.progressBar) as ProgressBar?)?.visibility = View.VISIBLE
            invalidateOptionsMenu()
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.apply {
            (findCachedViewById(R.id.progressBar) as ProgressBar?)?.visibility = View.GONE
            invalidateOptionsMenu()
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        activity.apply {
            (findCachedViewById(R.id.progressBar) as ProgressBar?)?.visibility = View.GONE
            invalidateOptionsMenu()
        }

    }

    /**
     * This deprecated variant does not call super and leaves the progress bar alone, posting
     * WebViewPostTask with 8 to the WebView's message queue.
     */
    override fun onReceivedError(webview: WebView, errorCode: Int, description: String, failingUrl: String) {
        webview.post(WebViewPostTask(webview, 8))

    }

}
