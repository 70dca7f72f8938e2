/*
 * Runs the app's launch screen: onCreate styles it per build flavor, then, when a network is
 * connected, calls presenterSession.startSession with the stored imei and passes the result to
 * addObserver. The presenters report back through the view callbacks. showResponse stores the home
 * info, moves Firebase topic subscriptions and schedules onValidated after one second. onValidated
 * routes to the walkthrough, the registration video or the main screen. showError(String) retries
 * info loading through a counter kept in the companion object, and both presenters must be
 * rendered and attached before any of this, then cleared in onDestroy.
 */
package br.com.renvavex.plataformamobc.ui.activities.splash

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import br.com.renvavex.bikevitoria.BuildConfig
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity
import br.com.renvavex.plataformamobc.ui.activities.walkthrough.WalkthroughActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.android.synthetic.main.activity_splash.*

import app.payment.UrlUtils
import app.payment.UiHelpers
import app.ui.ColorUtils

import info.InfoView
import info.InfoPresenter
import info.SubscribeTopic
import info.UnsubscribeTopic

import ui.base.BaseActivity

import session.SessionPresenter
import session.SessionView

import dialog.AlertDialogHelper

import app.camera2.DialogCallback

import app.dialog.TermsDialog
import app.dialog.ValidateTokenDialogFragment

import app.parse.PreferenceStore

import app.di.component.AppComponent.Component as AppComponent
import app.di.component.AppComponent as DaggerAppComponent

import app.di.module.AppModule
import context.ContextModule

import app.response.HomeResponse

import app.model2.ErrorMessage
import app.model2.ScreenRedirect

import app.session2.SessionTokens

import app.util.PermissionHelper
import app.util.PreferencesProvider

/**
 * Serves as the view for both presenters and as the callback target for the terms and token
 * dialogs, so navigation can start from presenter results, dialog buttons or onActivityResult.
 */
class SplashActivity : BaseActivity(), SessionView, InfoView, TermsDialog.TermsCallback,
    ValidateTokenDialogFragment.TokenCallback {

    //Erro em plataforma
    companion object {
        /**
         * Lives in the companion object, so the count survives a new instance of this activity
         * within the same process and is reset only when the limit is reached.
         */
        @JvmField
        var retryCount = 0
    }

    /**
     * Holds the most recent dialog builder; each error path overwrites it, and it is shown only if
     * the window has focus at that moment.
     */
    var dialog: AlertDialogHelper.CustomDialogBuilderParams? = null
    lateinit var presenterSession: SessionPresenter
    lateinit var presenterInfo: InfoPresenter

    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Created with no looper argument, so it posts to the thread that constructs the activity; it
     * carries the delayed navigation that onDestroy cancels.
     */
    var handler = Handler()

    /**
     * Topics are read on both sides of saveCurrentInfo, so the unsubscribe pass uses what was
     * stored before this response and the subscribe pass uses what is stored after; the Firebase
     * calls return tasks that finish asynchronously.
     */
    override fun showResponse(infoResponse: HomeResponse) {
        val oldTopics = appPreferenceHelper.topics
        oldTopics?.forEach {
            FirebaseMessaging.getInstance()
                .unsubscribeFromTopic(it)
                .addOnCompleteListener(UnsubscribeTopic(it))
        }

        appPreferenceHelper.saveCurrentInfo(infoResponse)

        val newTopics = appPreferenceHelper.topics
        newTopics?.forEach {
            FirebaseMessaging.getInstance()
                .subscribeToTopic(it)
                .addOnCompleteListener(SubscribeTopic(it))
        }

        // The saojosedoscampos flavor reads a separate phone field; a missing infoResponse or
        // configuration passes null to setPhone.
        if (BuildConfig.FLAVOR == "saojosedoscampos") {
            appPreferenceHelper.setPhone(infoResponse.infoResponse?.configuration?.phoneSaoJose)
        } else {
            appPreferenceHelper.setPhone(infoResponse.infoResponse?.configuration?.phone)
        }

        val r = Runnable {
            onValidated()
        }

        // Clearing pending posts first means several quick responses lead to a single onValidated
        // call, 1000 ms after the latest one.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(r, 1000)

    }

    /**
     * With the limit check below 10, errors arriving at counts 0 to 9 each trigger one more
     * loadInfo, so the eleventh straight error shows the dialog and resets the count to 0.
     */
    override fun showError(message: String) {
        if (retryCount < 10) {
            retryCount++
            val r = Runnable {
                // Built the same way as in setProgress; a missing kml record or user falls back to
                // an empty string.
                val sessionData = SessionTokens(
                    appPreferenceHelper.kmlBike?.kmlDate ?: "",
                    appPreferenceHelper.kmlParking?.kmlDateZae ?: "",
                    appPreferenceHelper.firebaseToken,
                    appPreferenceHelper.user?.token ?: "",
                    appPreferenceHelper.userToken,
                    ""
                )
                presenterInfo.loadInfo(sessionData)
            }
            Thread(r).run()
        } else {
            retryCount = 0
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_alert_message)
            val title = getString(R.string.alert)
            val dialogMessage = getString(R.string.tente_novamente)
            val positiveText = getString(R.string.ok)
            // The positive button restarts the flow at the session step, the same call onCreate
            // makes when a network is connected.
            val listener = DialogCallback {
                showLoading(true)
                presenterSession.addObserver(presenterSession.startSession(appPreferenceHelper.imei))
            }
            val builder = AlertDialogHelper.CustomDialogBuilderParams(this)
            builder.showIcon()
            builder.showTitle()
            builder.icon = drawable
            builder.title = title
            builder.message = Html.fromHtml(dialogMessage)
            builder.positiveText = positiveText
            builder.showMessage()
            builder.showPositiveButton()
            builder.positiveListener = listener
            builder.cancelable = false
            builder.canceledOnTouchOutside = false
            dialog = builder
            // If the window has no focus, the builder is stored in dialog, but nothing in this
            // activity shows it later.
            if (hasWindowFocus()) {
                dialog?.show()
            }
        }


        // Runs after either branch, so the wait text stays visible during retries and behind the
        // final dialog.
        tv_title_erro.text = getString(R.string.por_favor_espere)
        tv_title_erro.visibility = View.VISIBLE
    }

    /**
     * Uses the same routing as the logged-in branches of onValidated, but skips the userToken
     * check.
     */
    override fun onTermsAccepted() {
        if (appPreferenceHelper.user?.videoPopup?.hasPopup == true) {
            startActivityChecked(RegistrationInstructionsVideoActivity::class.java)
            finish()
        } else {
            startActivityChecked(MainActivity::class.java)
            finish()
        }
    }

    /**
     * Closes the splash without starting any other screen.
     */
    override fun onTermsRequested() {
        finish()
    }

    /**
     * Branch order matters: the empty-token check comes first, so a video flag left from an
     * earlier login never bypasses the walkthrough; a null user or videoPopup counts as no popup.
     */
    override fun onValidated() {
        // No stored login (a new install, or after "Sair"): the first-run pages, whose last opens the intro.
        if (appPreferenceHelper.userToken.isEmpty()) {
            startActivityChecked(WalkthroughActivity::class.java)
            finish()
        } else if (appPreferenceHelper.user?.videoPopup?.hasPopup == true) {
            startActivityChecked(RegistrationInstructionsVideoActivity::class.java)
            finish()
        } else {
            startActivityChecked(MainActivity::class.java)
            finish()
        }
    }

    /**
     * Whatever the error, the dialog's callback sends the user to IntroductionActivity and
     * finishes this screen.
     */
    override fun showError(error: ErrorMessage) {
        dialog =
            UiHelpers.helper.buildErrorDialogWithCallback(this, error, {
                startActivityChecked(IntroductionActivity::class.java)
                finish()
            })
        if (hasWindowFocus()) {
            dialog?.show()
        }
    }

    /**
     * Every flavor makes the bar visible; maricamobi and zaefozdoiguacu also tint its
     * indeterminate drawable white with SRC_IN. Hiding uses INVISIBLE, so the bar keeps its space
     * in the layout.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            when {
                BuildConfig.FLAVOR == "bicicletar" || BuildConfig.FLAVOR == "bikebh" || BuildConfig.FLAVOR == "bikesantos" || BuildConfig.FLAVOR == "bikevitoria" || BuildConfig.FLAVOR == "ufjf" -> progressBar.visibility =
                    View.VISIBLE
                BuildConfig.FLAVOR == "maricamobi" || BuildConfig.FLAVOR == "zaefozdoiguacu" -> {
                    progressBar.indeterminateDrawable.colorFilter =
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN)
                    progressBar.visibility = View.VISIBLE
                }
                else -> progressBar.visibility = View.VISIBLE
            }
        } else {
            progressBar.visibility = View.INVISIBLE
        }
    }

    /**
     * Acts only when show is true. It copies a non-empty firebaseToken from PreferencesProvider
     * into the store before building the tokens, so loadInfo sends the latest value.
     */
    override fun setProgress(show: Boolean) {
        if (show) {
            if (PreferencesProvider.getPrefs().getString(
                    "firebaseToken",
                    ""
                )?.length!! > 0
            ) {
                appPreferenceHelper.setFirebaseToken(
                    PreferencesProvider.getPrefs().getString("firebaseToken", "")!!
                )
            }

            val sessionData = SessionTokens(
                appPreferenceHelper.kmlBike?.kmlDate ?: "",
                appPreferenceHelper.kmlParking?.kmlDateZae ?: "",
                appPreferenceHelper.firebaseToken,
                appPreferenceHelper.user?.token ?: "",
                appPreferenceHelper.userToken,
                ""
            )

            try {
                val conectivityManager =
                    this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A null network, or one not connected, takes the offline branch. That branch
                // hides the loading bar, unlike the offline branch in onCreate.
                val activeNetwork: android.net.NetworkInfo? = conectivityManager.activeNetworkInfo
                if (activeNetwork != null && activeNetwork.isConnected) {
                    presenterInfo.loadInfo(sessionData)
                } else {
                    showLoading(false)
                    tv_title_erro.visibility = View.VISIBLE
                    tv_title_erro.text = getString(R.string.message_internet_connection)
                }

            } catch (e: Exception) {
                Log.e(
                    "Plataforma",
                    "Error: ",
                    e
                )  // informa o que ocorreu de errado, informando em qual lugar ocorreu o processo desde que a variável Exception e salve dentro da variável
                // An exception here ends in the ErrorMessage dialog, whose callback leads to
                // IntroductionActivity.
                showError(PermissionHelper.buildError(this))
            }

        }
    }

    /**
     * Clears the stored login, access token, cards and vehicles before leaving. CLEAR_TASK with
     * NEW_TASK removes this activity and the rest of its task, so no finish call follows.
     */
    override fun onDismissed() {
        val intent = Intent(this, IntroductionActivity::class.java)

        appPreferenceHelper.setUserToken("")
        appPreferenceHelper.saveCurrentLogin(null)

        appPreferenceHelper.setAccessToken("")
        appPreferenceHelper.setCreditCards(ArrayList())
        appPreferenceHelper.setVehicles(ArrayList())

        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Only request code 110 is handled; resultCode and data are ignored, and routing matches
     * onTermsAccepted.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            110 -> {
                if (appPreferenceHelper.user?.videoPopup?.hasPopup == true) {
                    startActivityChecked(RegistrationInstructionsVideoActivity::class.java)
                    finish()
                } else {
                    startActivityChecked(MainActivity::class.java)
                    finish()
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // A new component is built for each activity instance, with this activity as the
        // ContextModule context.
        val appComponent = DaggerAppComponent.builder().appModule(AppModule())
            .contextModule(ContextModule(this)).build() as AppComponent

        presenterSession = appComponent.presenterSession()
        presenterInfo = appComponent.presenterInfo()
        appPreferenceHelper = appComponent.preferenceStore()

        presenterInfo = appComponent.presenterInfo()
        // Rendering and attaching both presenters here comes before startSession below, so their
        // callbacks can reach this activity.
        presenterSession.render(this)
        presenterSession.attachContext(this)
        presenterInfo.render(this)
        presenterInfo.attachContext(this)

        // The device id is generated only while the stored imei is empty, then persisted, so later
        // launches reuse it.
        if (appPreferenceHelper.imei == "") {
            appPreferenceHelper.setImei(UrlUtils.getDeviceId(this))
        }

        // Copied into the application object so code outside this activity can read the same
        // value.
        PlataformaMobcApplication.imei = appPreferenceHelper.imei

        showLoading(true)

        // The primary-color tint is applied to iv_background only for flavors absent from this
        // list.
        if (!BuildConfig.FLAVOR.equals("recife")
            && !BuildConfig.FLAVOR.equals("fortaleza")
            && !BuildConfig.FLAVOR.equals("bicicletar")
            && !BuildConfig.FLAVOR.equals("bikebh")
            && !BuildConfig.FLAVOR.equals("bikesantos")
            && !BuildConfig.FLAVOR.equals("bikevitoria")
            && !BuildConfig.FLAVOR.equals("ufjf")
            && !BuildConfig.FLAVOR.equals("saojosedoscampos")
            && !BuildConfig.FLAVOR.equals("bikesanja")
            && !BuildConfig.FLAVOR.equals("braganca")
            && !BuildConfig.FLAVOR.equals("maricamobi")
            && !BuildConfig.FLAVOR.equals("zaepelotas")
            && !BuildConfig.FLAVOR.equals("zaefozdoiguacu")
            && !BuildConfig.FLAVOR.equals("crato")
            && !BuildConfig.FLAVOR.equals("teresina")
            && !BuildConfig.FLAVOR.equals("zaebarbalha")
            && !BuildConfig.FLAVOR.equals("caruaru")
            && !BuildConfig.FLAVOR.equals("caraguatatuba")
            && !BuildConfig.FLAVOR.equals("zaeserra")
            && !BuildConfig.FLAVOR.equals("petrolina")
            && !BuildConfig.FLAVOR.equals("integraufrj")
        ) {
            ColorUtils.setColorFilter(iv_background, ContextCompat.getColor(this, R.color.colorPrimary))
        }

        // toVisibility maps false to GONE, so hidden logos take no space in the ConstraintLayout.
        iv_logo_compary_project.visibility =
            toVisibility(
                BuildConfig.FLAVOR.equals("recife")
                        || BuildConfig.FLAVOR.equals("pelotas")
                        || BuildConfig.FLAVOR.equals("riobranco")
                        || BuildConfig.FLAVOR.equals("mobfacil")
                        || BuildConfig.FLAVOR.equals("santos")
                        || BuildConfig.FLAVOR.equals("curitiba")
                        || BuildConfig.FLAVOR.equals("braganca")
                        || BuildConfig.FLAVOR.equals("bikebh")
            )

        // Ajustar tamanho da logo esdequipada de bike bh!
        if (BuildConfig.FLAVOR.equals("bikebh")) {
            var lp: ConstraintLayout.LayoutParams =
                iv_logo_compary_project.layoutParams as ConstraintLayout.LayoutParams

            // Dp values are scaled by the system display density; at density 2.0 the margins
            // become 32, 340 and 32 px, with 0 at the bottom.
            lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            lp.setMargins(
                (16 * Resources.getSystem().getDisplayMetrics().density).toInt(),
                (170 * Resources.getSystem().getDisplayMetrics().density).toInt(),
                (16 * Resources.getSystem().getDisplayMetrics().density).toInt(),
                0
            )
        }

        iv_logo_project.visibility =
            toVisibility(
                BuildConfig.FLAVOR.equals("ufjf")
                        || BuildConfig.FLAVOR.equals("riobranco")
                        || BuildConfig.FLAVOR.equals("crato")
                        || BuildConfig.FLAVOR.equals("curitiba")
                        || BuildConfig.FLAVOR.equals("recife")
                        || BuildConfig.FLAVOR.equals("santos")
                        || BuildConfig.FLAVOR.equals("pelotas")
                        || BuildConfig.FLAVOR.equals("integraufrj")
                        || BuildConfig.FLAVOR.equals("curitiba")
                        || BuildConfig.FLAVOR.equals("mobfacil")
                        || BuildConfig.FLAVOR.equals("bikebh")
            )

        // At density 3.0 this gives an 840 by 840 px logo with a 90 px top margin.
        if (BuildConfig.FLAVOR.equals("integraufrj")) {
            var lp: ConstraintLayout.LayoutParams =
                iv_logo_project.layoutParams as ConstraintLayout.LayoutParams
            lp.height = (280 * Resources.getSystem().getDisplayMetrics().density).toInt()
            lp.width = (280 * Resources.getSystem().getDisplayMetrics().density).toInt()
            lp.topMargin = (30 * Resources.getSystem().getDisplayMetrics().density).toInt()
        }

        iv_logo_prefeitura.visibility =
            toVisibility(
                BuildConfig.FLAVOR.equals("santos")
                        || BuildConfig.FLAVOR.equals("pelotas")
            )
        iv_logo_company.visibility =
            toVisibility(
                BuildConfig.FLAVOR.equals("recife")
                        || BuildConfig.FLAVOR.equals("riobranco")
                        || BuildConfig.FLAVOR.equals("santos")
            )

        // Shows whatever is stored under PREF_KEY_PHONE when onCreate runs; showResponse stores a
        // new phone later but does not update this text.
        if (appPreferenceHelper.prefs.getString("PREF_KEY_PHONE", "").toString() == "") {
            tv_telefone.visibility = View.GONE
        } else {
            tv_telefone.visibility = View.VISIBLE
            tv_telefone.text = getString(
                R.string.em_caso_duvida_ligue,
                appPreferenceHelper.prefs.getString("PREF_KEY_PHONE", "").toString()
            )
        }

        // Offline, or on an exception, only the message is shown; the loading bar turned on above
        // stays visible and no session is started.
        try {
            val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: android.net.NetworkInfo? = cm.activeNetworkInfo
            if (activeNetwork != null && activeNetwork.isConnected) {
                presenterSession.addObserver(presenterSession.startSession(appPreferenceHelper.imei))
            } else {
                tv_title_erro.visibility = View.VISIBLE
                tv_title_erro.text = getString(R.string.message_internet_connection)
            }

        } catch (e: Exception) {
            tv_title_erro.visibility = View.VISIBLE
            tv_title_erro.text = getString(R.string.message_internet_connection)
        }


        // Missing extras give an empty redirect, so only an explicit WEBVIEW type opens
        // BrowserActivity.
        val bundle: Bundle? = intent.extras
        val redirect: ScreenRedirect
        if (bundle != null) {
            val type: String? = bundle.getString("type")
            val redirectString: String? = bundle.getString("redirect")
            redirect = ScreenRedirect(type, redirectString)
        } else {
            redirect = ScreenRedirect("", "")
        }
        if (redirect.type == "WEBVIEW") {
            val extras = Bundle()
            extras.putString("url", redirect.redirect)
            // Clearing the task destroys this activity, and onDestroy then drops any navigation
            // still pending in the handler.
            startActivityWithFlags(
                BrowserActivity::class.java,
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK,
                extras
            )
        }

    }

    /**
     * Play services are checked on every resume, so the dialog can reappear each time the screen
     * returns to the foreground.
     */
    public override fun onResume() {
        super.onResume()
        if (!UiHelpers.helper.checkPlayServices(this)) {
            dialog =
                UiHelpers.helper.buildPlayServicesDialog(this)
            if (hasWindowFocus()) {
                dialog?.show()
            }
        }
    }

    public override fun onDestroy() {
        // Pending callbacks are removed before the views are cleared, so a delayed onValidated
        // cannot start a screen after destruction.
        handler.removeCallbacksAndMessages(null)
        presenterSession.clearView()
        presenterInfo.clearView()
        super.onDestroy()
    }

    /**
     * Maps a flavor condition to VISIBLE, or to GONE so the view gives up its layout space.
     */
    fun toVisibility(constraint: Boolean): Int {
        return if (constraint) View.VISIBLE else View.GONE
    }

}
