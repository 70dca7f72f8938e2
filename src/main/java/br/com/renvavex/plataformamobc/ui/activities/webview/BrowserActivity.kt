/*
 * Shows a page in a WebView with back, forward and bookmark controls, and lets page script trigger
 * a reload of home info. onCreate reads the "url", "BaseURL" and "title" extras, sets up the
 * WebView, registers JsBridge under the name "Android", then loads either the given HTML or the
 * URL. A script call stores its message in lastMessage and asks presenterInfo for info. The
 * presenter answers through showResponse, which shows that message in a dialog, or through
 * showError. Bookmarks are per-URL booleans in a private preferences file, shown as the icon's
 * tint.
 */
package br.com.renvavex.plataformamobc.ui.activities.webview

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import app.face.BrowserWebViewClient
import app.face.FaceCallbackDispatcher
import app.di.component.AppComponent
import dialog.AlertDialogHelper.CustomDialogBuilderParams
import info.InfoInteractor
import info.InfoPresenter
import info.InfoPresenterImpl
import info.InfoView
import java.util.Objects
import listeners.DialogActionListener
import app.model2.ActionClickListener
import app.model2.ErrorMessage
import context.ContextModule
import app.parse.PreferenceStore
import app.session2.SessionTokens
import compat.Drawables
import app.response.HomeResponse
import session.SessionPresenter
import app.ui.BookmarkTint
import util.ProviderUtils

class BrowserActivity : BaseActivity(), InfoView, View.OnClickListener {

    /**
     * Each run of showResponse or showError replaces this with a new dialog.
     */
    private var dialogBuilder: CustomDialogBuilderParams? = null
    private lateinit var sessionPresenter: SessionPresenter
    lateinit var presenterInfo: InfoPresenter
    lateinit var appPreferenceHelper: PreferenceStore

    companion object {
        /**
         * This lives in the companion, so every instance shares it and it outlasts the activity.
         * JsBridge writes it on the script thread and showResponse reads it.
         */
        var lastMessage = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)

        val builder = AppComponent.AppComponentBuilder()
        builder.contextModule = ContextModule(this)
        val component = builder.build() as AppComponent.AppComponentImpl
        sessionPresenter = ProviderUtils.provide(component.session)
        Objects.requireNonNull(component.infoModule)
        presenterInfo = InfoPresenterImpl()
        appPreferenceHelper = component.preferenceStore()


        Objects.requireNonNull(component.infoModule)
        presenterInfo = InfoPresenterImpl(InfoInteractor())
        // render registers this activity as the InfoView, so results of loadInfo come back through
        // showResponse or showError.
        presenterInfo.render(this)
        presenterInfo.attachContext(this)

        val url = intent.getStringExtra("url")
        val baseUrl = intent.getStringExtra("BaseURL")

        // finish() does not end onCreate; the rest of the setup still runs before the activity
        // closes.
        if (url.isNullOrBlank()) {
            finish()
        }

        val screenLanguages = appPreferenceHelper.screenLanguages
        var layoutMessageSupport = screenLanguages?.find { it.name == "BUTTON_SUPPORT" }

        if(intent.hasExtra("title")) {
            // If the extra is present but null, the title is set to empty instead of keeping the
            // layout's text.
            findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title") ?: ""
        }

        findViewById<ImageButton>(R.id.iv_back_browser).setOnClickListener(ActionClickListener(this, 16))
        findViewById<ImageView>(R.id.action_bookmark).setOnClickListener(this)

        findViewById<ImageView>(R.id.action_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.action_forward).setOnClickListener(this)

        // Page script calls showToast as Android.showToast(message). Methods of a
        // JavascriptInterface object run on a WebView background thread, not the main thread.
        findViewById<WebView>(R.id.webView)?.addJavascriptInterface(JsBridge(this), "Android")
        findViewById<WebView>(R.id.webView)?.clearCache(true)
        findViewById<WebView>(R.id.webView)?.clearHistory()
        findViewById<WebView>(R.id.webView)?.isVerticalScrollBarEnabled = true
        findViewById<WebView>(R.id.webView)?.webViewClient = BrowserWebViewClient(this)
        val webSettings = findViewById<WebView>(R.id.webView)?.settings
        webSettings?.javaScriptEnabled = true
        webSettings?.allowFileAccess = true
        webSettings?.allowContentAccess = true
        webSettings?.domStorageEnabled = true
        webSettings?.builtInZoomControls = true
        webSettings?.setSupportZoom(true)

        // When "BaseURL" is present, its value is loaded as the HTML content itself and "url" is
        // ignored. The fixed first argument only resolves relative links inside that HTML.
        if (intent.hasExtra("BaseURL")) {
            findViewById<WebView>(R.id.webView)?.loadDataWithBaseURL(
                "https://shopline.itau.com.br/shopline/shopline.aspx",
                baseUrl ?: "",
                "text/html",
                "UTF-8",
                null
            )
        } else {
            findViewById<WebView>(R.id.webView)?.loadUrl(url ?: "")
        }

        findViewById<WebView>(R.id.webView)?.let {
            // Loading has only been started at this point, so the tint depends on whatever it.url
            // returns now.
            val check = this.getSharedPreferences("androidhive", Context.MODE_PRIVATE)
                .getBoolean(it.url, false)

            if (check) {
                BookmarkTint.tintBookmark(findViewById(R.id.action_bookmark), R.color.colorPrimary)
            } else {
                BookmarkTint.tintBookmark(findViewById(R.id.action_bookmark), R.color.black)
            }
        }

        // History was cleared above and loading has just begun, so both arrows normally start out
        // disabled.
        updateNavigationButtons()
    }

    /**
     * This object is exposed to page script. It reads the preference store off the main thread and
     * passes the message to the dialog only through lastMessage.
     */
    inner class JsBridge(mContext: Context) {
        @JavascriptInterface
        fun showToast(message: String) {
            lastMessage = message
            val kmlUpdatedAt = appPreferenceHelper.kmlBike?.kmlDate ?: ""
            val kmlParkingDate = appPreferenceHelper.kmlParking?.kmlDateZae ?: ""
            val user = appPreferenceHelper.user
            val token = user?.token ?: ""
            val notification = appPreferenceHelper.firebaseToken
            val userToken = appPreferenceHelper.userToken

            // A missing kml date, kml parking date or user token is passed as an empty string,
            // while the notification token and user token are passed as stored.
            val sessionTokens = SessionTokens(
                kmlUpdatedAt,
                kmlParkingDate,
                notification,
                token,
                userToken,
                ""
            )

            presenterInfo.loadInfo(sessionTokens)
        }
    }

    override fun showLoading(loading: Boolean) {}

    /**
     * Runs when loadInfo succeeds. It saves the response, stores a phone number taken from its
     * configuration, then shows the script's last message as an alert.
     */
    override fun showResponse(infoResponse: HomeResponse) {
        appPreferenceHelper.saveCurrentInfo(infoResponse)

        if ("bikevitoria" == "saojosedoscampos") {
            appPreferenceHelper.setPhone(infoResponse.infoResponse?.configuration?.phone)
        } else {
            appPreferenceHelper.setPhone(infoResponse.infoResponse?.configuration?.fallbackPhone)
        }

        val icon = Drawables.Compat.getDrawable(this, br.com.renvavex.bikevitoria.R.drawable.ic_alert_message)
        val title = getString(br.com.renvavex.bikevitoria.R.string.alert)
        val message = lastMessage
        val positiveText = getString(R.string.ok)

        val listener = DialogActionListener(this, 7)

        dialogBuilder = CustomDialogBuilderParams(this).apply {
            reset()
            setupDefaults()
            this.icon = icon
            this.title = title
            // The message is read when the response arrives, so if the script calls twice quickly,
            // both dialogs show the second message. Html.fromHtml renders any markup in it.
            this.message = Html.fromHtml(message)
            this.positiveText = positiveText
            configure()
            build()
            this.listener = listener
            cancelable = false
            canceledOnTouchOutside = false
        }

        // Without window focus the dialog is built but not shown, and the next response or error
        // replaces it.
        if (hasWindowFocus()) dialogBuilder?.show()
    }

    override fun showError(error: ErrorMessage) {
        val icon = Drawables.Compat.getDrawable(this, br.com.renvavex.bikevitoria.R.drawable.ic_alert_message)
        val title = error.message.title
        val message = error.message.description
        val positiveText = getString(R.string.ok)

        // The error dialog's button goes to FaceCallbackDispatcher together with the error and
        // this activity.
        val listener = FaceCallbackDispatcher(error, this, 0)

        dialogBuilder = CustomDialogBuilderParams(this).apply {
            reset()
            setupDefaults()
            this.icon = icon
            this.title = title
            this.message = Html.fromHtml(message)
            this.positiveText = positiveText
            configure()
            build()
            this.listener = listener
            cancelable = false
            canceledOnTouchOutside = false
        }

        if (hasWindowFocus()) dialogBuilder?.show()
    }

    /** The view of this screen with the given id (the synthetic view cache's lookup). */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Reads canGoBack and canGoForward at the time of the call and dims each disabled arrow to 30%
     * opacity. It runs only at setup and after each arrow click.
     */
    fun updateNavigationButtons() {
        if (!findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<ImageView>(R.id.action_back).isEnabled = false
            findViewById<ImageView>(R.id.action_back).alpha = 0.3f
        } else {
            findViewById<ImageView>(R.id.action_back).isEnabled = true
            findViewById<ImageView>(R.id.action_back).alpha = 1.0f
        }

        if (!findViewById<WebView>(R.id.webView).canGoForward()) {
            findViewById<ImageView>(R.id.action_forward).isEnabled = false
            findViewById<ImageView>(R.id.action_forward).alpha = 0.3f
        } else {
            findViewById<ImageView>(R.id.action_forward).isEnabled = true
            findViewById<ImageView>(R.id.action_forward).alpha = 1.0f
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.iv_back -> {
                finish()
            }

            R.id.action_back -> {
                // The canGoBack check keeps a stale enabled state from stepping past the start of
                // the history.
                if (findViewById<WebView>(R.id.webView).canGoBack()) {
                    findViewById<WebView>(R.id.webView).goBack()
                }
                updateNavigationButtons()
            }

            R.id.action_bookmark -> {
                findViewById<WebView>(R.id.webView)?.url?.let { url ->
                    val prefs = getSharedPreferences("androidhive", Context.MODE_PRIVATE)
                    // Toggles the flag: a URL not yet bookmarked is stored as true and tinted with
                    // the primary color, and a second tap stores false and tints it black. When
                    // the WebView has no URL, nothing happens.
                    val check = !prefs.getBoolean(url, false)
                    prefs.edit().putBoolean(url, check).apply()
                    BookmarkTint.tintBookmark(findViewById(R.id.action_bookmark), if (check) R.color.colorPrimary else R.color.black)
                }
            }

            else -> {
                // Every other clicked id, including action_forward, lands here and is handled as
                // forward.
                if (findViewById<WebView>(R.id.webView).canGoForward()) {
                    findViewById<WebView>(R.id.webView).goForward()
                }
                updateNavigationButtons()
            }
        }
    }
}
