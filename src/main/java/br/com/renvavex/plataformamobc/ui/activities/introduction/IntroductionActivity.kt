/*
 * Shows the opening screen for the app's city flavors, where a signed-in user can go to login or
 * registration. onCreate builds a dependency component to get a PreferenceStore, then reads the
 * stored user, configuration, screen texts and current info to fill the layout. Flavor checks from
 * AppHelper then hide, resize or swap the logo, sponsor images and background tint. Each branch
 * changes the views only once, when the screen is created. The link, login and register buttons
 * each get a click handler that opens another activity or a URL.
 */
package br.com.renvavex.plataformamobc.ui.activities.introduction

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri

import br.com.renvavex.bikevitoria.BuildConfig
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity as RegisterActivity

import com.google.android.material.button.MaterialButton

import ui.base.BaseActivity
import compat.Drawables
import app.di.component.AppComponent
import app.dialog.TermsDialog
import app.city.FlavorHelper as AppHelper
import images.ImageLoader
import context.ContextModule
import navigation.FragmentNavigator
import app.parse.PreferenceStore
import app.ui.BookmarkTint

/**
 * Implements TermsDialog.TermsCallback so the TermsDialog shown from onCreate can report back to
 * this activity.
 */
class IntroductionActivity : BaseActivity(), TermsDialog.TermsCallback {

    /**
     * Assigned in onCreate before any other use, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_introduction)

        // A new component is built on every onCreate, including after rotation, with this activity
        // as its context.
        val appComponent =
            AppComponent.builder().contextModule(
                ContextModule(
                    this
                )
            )
                .build()
        appPreferenceHelper = appComponent.preferenceStore()

        // The dialog is shown only when hasLegal is exactly true; a missing user or missing
        // legalAgreement skips it.
        if (appPreferenceHelper.getUser()?.legalAgreement?.hasLegal == true) {
            FragmentNavigator.show(
                this,
                TermsDialog()
            )
        }

        // This chain is exclusive: only the first matching flavor changes the logo area. GONE
        // removes the title and subtitle from layout, while the BikeBh branch uses INVISIBLE,
        // which keeps their space.
        if (AppHelper.isFortaleza()) {
            findViewById<TextView>(R.id.tv_title_intro).visibility = View.GONE
            findViewById<TextView>(R.id.tv_subtitle_intro).visibility = View.GONE
            findViewById<ImageView>(R.id.img_logo_zae_intro).setImageResource(R.drawable.img_logo_projeto)
        } else if (AppHelper.isBikeBh()) {
            findViewById<TextView>(R.id.tv_title_intro).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_subtitle_intro).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.imageViewSep).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.img_logo_zae_intro).setImageResource(R.drawable.img_logo_projeto)
            val imgLOgo = findViewById<ImageView>(R.id.img_logo_zae_intro)
            val layoutParams: ConstraintLayout.LayoutParams =
                imgLOgo.layoutParams as ConstraintLayout.LayoutParams
            // Margins are given in dp and converted with the system display density, for example
            // 38 × 2.0 = 76 px. The params object is changed in place before the first layout
            // pass, so it is not set back on the view.
            layoutParams.setMargins(0, (38 * Resources.getSystem().displayMetrics.density).toInt(), 0, 0)
        } else if (AppHelper.isIntegraUfrj()) {
            findViewById<TextView>(R.id.tv_title_intro).visibility = View.GONE
            findViewById<TextView>(R.id.tv_subtitle_intro).visibility = View.GONE
            findViewById<ImageView>(R.id.imageViewSep).visibility = View.GONE
            val imgLOgo = findViewById<ImageView>(R.id.img_logo_zae_intro)
            val layoutParams: ConstraintLayout.LayoutParams =
                imgLOgo.layoutParams as ConstraintLayout.LayoutParams
            // A 280 dp square at density 3.0 becomes 840 × 840 px.
            layoutParams.height = (280 * Resources.getSystem().displayMetrics.density).toInt()
            layoutParams.width = (280 * Resources.getSystem().displayMetrics.density).toInt()
            layoutParams.topMargin = (30 * Resources.getSystem().displayMetrics.density).toInt()
        } else {
            val sUrl = appPreferenceHelper.getConfiguration().logoUrl

            // A null or empty URL leaves the logo image set in the layout.
            if (sUrl != null) {
                val imageView = findViewById<ImageView>(R.id.img_logo_zae_intro)
                if (sUrl.isNotEmpty())
                    try {
                        ImageLoader
                            .get()
                            .load(sUrl)
                            .into(imageView, null)
                    } catch (e: Exception) {
                        // A logo that fails to load leaves the default image in place.
                    }
            }
        }

        // This is a second chain, separate from the logo chain above. BikeBh and IntegraUfrj can
        // therefore match here as well, and each flavor still takes only the first branch that
        // matches.
        if (AppHelper.isPelotas()) {

            findViewById<View>(R.id.item_patrocinio).visibility = View.VISIBLE
        } else if (AppHelper.isBicicletar() || AppHelper.isBikeSantos() || AppHelper.isBikeVitoria() || AppHelper.isUfjf()) {
            findViewById<ImageView>(R.id.img_sponsors).visibility = View.GONE
        } else if (AppHelper.isBikeBh()) {
            findViewById<ImageView>(R.id.img_sponsors).setImageResource(R.drawable.logo_bottom)
            val imageSponsors = findViewById<ImageView>(R.id.img_sponsors)
            val layoutParams: ConstraintLayout.LayoutParams =
                imageSponsors.layoutParams as ConstraintLayout.LayoutParams
            // At density 2.0 this gives 32 px side margins and a 220 px top margin.
            layoutParams.marginStart = (16 * Resources.getSystem().displayMetrics.density).toInt()
            layoutParams.topMargin = (110 * Resources.getSystem().displayMetrics.density).toInt()
            layoutParams.marginEnd = (16 * Resources.getSystem().displayMetrics.density).toInt()
            findViewById<ImageView>(R.id.img_sponsors).visibility = View.VISIBLE
        } else if (AppHelper.isIntegraUfrj()) {
            val imageSponsors = findViewById<ImageView>(R.id.img_sponsors)
            val layoutParams: ConstraintLayout.LayoutParams =
                imageSponsors.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = (24 * Resources.getSystem().displayMetrics.density).toInt()
            layoutParams.topMargin = (40 * Resources.getSystem().displayMetrics.density).toInt()
            layoutParams.marginEnd = (24 * Resources.getSystem().displayMetrics.density).toInt()
            findViewById<ImageView>(R.id.img_sponsors).visibility = View.VISIBLE
        }

        // Both extra logos are visible only for ZaeSaoJoseDosCampos and hidden for every other
        // flavor.
        findViewById<ImageView>(R.id.img_logo_1).visibility =
            if (AppHelper.isZaeSaoJoseDosCampos()) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.img_logo_2).visibility =
            if (AppHelper.isZaeSaoJoseDosCampos()) View.VISIBLE else View.GONE

        // Colorir o background.
        if (!AppHelper.isRecife() && !AppHelper.isFortaleza() && !AppHelper.isZaeSaoJoseDosCampos() && !AppHelper.isZaePelotas()
            && !AppHelper.isZaeFozDoIguacu() && !AppHelper.isCrato() && !AppHelper.isZaeBarbalha()
            && !AppHelper.isPetrolina() && !AppHelper.isZaeSerra() && !AppHelper.isBikeVitoria() && !AppHelper.isUfjf() && !AppHelper.isBikeSanja()
            && !AppHelper.isBicicletar() && !AppHelper.isBikeBh() && !AppHelper.isBikeSantos() && !AppHelper.isZaeAracaju() && !AppHelper.isIntegraUfrj()
        ) {
            // The primary color tint is applied only when none of the flavors listed above match.
            // Those flavors keep the background exactly as it is drawn in the layout.
            val imageView: AppCompatImageView = findViewById<AppCompatImageView>(R.id.iv_background)
            BookmarkTint.applyColorFilter(
                imageView,
                Drawables.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
        }

        val screenLanguages = appPreferenceHelper.getScreenLanguages()
        // find returns the first entry named INTRO_LABEL. It gives null if the list is null or has
        // no such entry, and then the layout's texts stay.
        val introLabel = screenLanguages?.find { it.name == "INTRO_LABEL" }

        if (introLabel != null) {
            findViewById<TextView>(R.id.tv_title_intro).text = introLabel.title
            findViewById<TextView>(R.id.tv_subtitle_intro).text = introLabel?.description
        }

        // Only the description decides whether the link is shown. The URL is checked later, when
        // the link is clicked.
        val sScreenLoginLink = appPreferenceHelper.getCurrentInfo()?.infoResponse?.screenLoginLink?.description
        // A missing or empty description hides the link. A missing color, or one that
        // Color.parseColor rejects, keeps the layout's text color.
        if (sScreenLoginLink.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_screen_login_link).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_screen_login_link).apply {
                // The description is read again from the preference store rather than reusing
                // sScreenLoginLink, so both reads must agree.
                text = appPreferenceHelper.getCurrentInfo()?.infoResponse?.screenLoginLink?.description
                val sColor = appPreferenceHelper.getCurrentInfo()?.infoResponse?.screenLoginLink?.color
                if (!sColor.isNullOrEmpty()) {
                    try {
                        setTextColor(Color.parseColor(sColor))
                    } catch (e: IllegalArgumentException) {
                        // An unrecognized color keeps the layout's text color.
                    }
                }
            }
            // VISIBLE is set explicitly, in case the layout starts with the link hidden.
            findViewById<TextView>(R.id.tv_screen_login_link).visibility = View.VISIBLE
        }

        // The listener is attached even when the link is hidden. A null or empty URL makes the
        // click do nothing, and any other value is handed to an ACTION_VIEW intent.
        findViewById<TextView>(R.id.tv_screen_login_link).setOnClickListener {
            val link = appPreferenceHelper.getCurrentInfo()?.infoResponse?.screenLoginLink?.url
            if (link != "" && link != null) {
                startActivity(Intent(Intent.ACTION_VIEW, link.toUri()))
            }
        }



        // The flavor is compared by its exact build string, so only the marica build recolors the
        // login button text.
        if (BuildConfig.FLAVOR == "marica") {
            findViewById<MaterialButton>(R.id.btn_login).setTextColor(resources.getColor(R.color.colorPrimary))

        }
        findViewById<MaterialButton>(R.id.btn_login).setOnClickListener {
            // LoginActivity.start is called with this activity, which stays on the back stack.
            LoginActivity.start(this@IntroductionActivity)
        }

        findViewById<MaterialButton>(R.id.btn_register).setOnClickListener {
            // RegisterActivity is the alias given in the imports for CreateAccountActivity.
            RegisterActivity.start(this@IntroductionActivity)
        }
    }

    override fun onTermsRequested() {
    }

    override fun onTermsAccepted() {
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
