/*
 * Shows a blocking status screen built from the stored configuration's status layout: a header
 * image, title, description, a primary button and a "not now" line whose link text is colored with
 * the app's primary color. Preferences are injected in onCreate before any configuration is read.
 * Results from activities started from here close this screen with RESULT_OK, while the up arrow
 * closes it without setting a result.
 */
package br.com.renvavex.plataformamobc.ui.activities.status

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import app.payment.Constants
import app.payment.HtmlUtils
import compat.Drawables
import app.di.component.AppComponent as DaggerAppComponent
import images.ImageLoader
import context.ContextModule
import app.parse.PreferenceStore
import app.clicks.ClickDispatcher
import app.model2.DialogClickListener

class StatusBlockActivity : BaseActivity() {

    /**
     * Set in onCreate from the injected component; reading it before that throws.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    companion object {
        const val DEFAULT_CODE = 0
        const val NO_RESULT = 0
    }

    /** Chamado quando um Activity que você iniciou com startActivityForResult () retorna um resultado.  */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result from either request code finishes this screen with RESULT_OK;
        // any other code or result leaves it open.
        if (RESULT_OK == resultCode) {
            if (Constants.DIGIT_LIMIT == requestCode) {
                setResult(RESULT_OK)
                finish()
            } else if (requestCode == Constants.CODE_NINE) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_status_block)

        // A new component is built on each onCreate, so the preference store comes from that
        // build.
        val injector = DaggerAppComponent.builder()
            .contextModule(ContextModule(this))
            .build()

        this.appPreferenceHelper = injector.preferenceStore()

        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        val buyPassButton = this.appPreferenceHelper.getScreenLanguages()?.firstOrNull { it.name == "BUTTON_BUY_PASS" }

        val statusScreen = this.appPreferenceHelper.getConfiguration().layout?.statusScreen

        // The title changes only when a screen-language entry named BUTTON_BUY_PASS exists and has
        // a title.
        buyPassButton?.title?.let { setTitle(it) }

        // Pega a cor primária e remove o canal alfa
        val primaryColorHex = String.format("%06x", Drawables.getColor(this, R.color.colorPrimary) and 0x00FFFFFF)
        // Example: colorPrimary 0xFF1E88E5 masked with 0x00FFFFFF gives 0x1E88E5, formatted as
        // "1e88e5", so the HTML color is "#1e88e5"; %06x keeps leading zeros.
        val primaryColorHtml = "#$primaryColorHex"

        val regularize = statusScreen?.notNowButton?.linkText

        val regularizeBy = statusScreen?.notNowButton?.message

        // The message and link text must both be present, and the message must contain "<<link>>"
        // at least once, or these lines throw; text after a second marker is dropped.
        val text = regularizeBy?.split(*arrayOf("<<link>>"))!!
        val regularizeLink = regularize!!
        val regularizeSpan1 = text[0]
        val regularizeSpan2 = text[1]

        // Example: "Pay now <<link>> to continue" with link "here" gives "Pay now  <font
        // color=#1e88e5>here</font>  to continue".
        val regularizeText = "$regularizeSpan1" +
                " <font color=$primaryColorHtml>$regularizeLink</font>" +
                " $regularizeSpan2"

        val titleText = statusScreen?.title ?: ""
        val descriptionText = statusScreen?.description ?: ""

        val urlImage = statusScreen?.urlImage ?: ""
        val titleImageView = findViewById<ImageView>(R.id.iv_header_image)

        if (!urlImage.isNullOrEmpty()) {
            try {
                ImageLoader.getInstance().load(urlImage)
                    .into(titleImageView, null)
            } catch (e: Exception) {
            }
        }

        findViewById<TextView>(R.id.tv_header_title).text = titleText
        findViewById<TextView>(R.id.tv_header_body).text = descriptionText
        findViewById<MaterialButton>(R.id.bt_resume_regularize_now).text = statusScreen?.buttonText ?: ""
        findViewById<TextView>(R.id.tv_resume_button_not_now).text = regularizeText?.let { HtmlUtils.fromHtmlText(it) } ?: ""

        findViewById<MaterialButton>(R.id.bt_resume_regularize_now).setOnClickListener(ClickDispatcher(this, 16))

        findViewById<TextView>(R.id.tv_resume_button_not_now).setOnClickListener(
            DialogClickListener(appPreferenceHelper.getConfiguration().layout?.buyPopupScreen, this, 7))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Finishing here sets no result, so the caller receives RESULT_CANCELED.
        return if (id == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
