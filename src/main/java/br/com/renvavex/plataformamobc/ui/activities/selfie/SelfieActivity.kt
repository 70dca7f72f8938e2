/*
 * Shows a selfie intro screen whose header image, title, body and two button labels come from the
 * stored user's layoutSc1 settings, and uses empty text whenever any link of that chain is null.
 * onCreate builds the app component, takes the presenter and preference store from it, sets up the
 * toolbar with an up arrow, then fills the views and attaches the button listeners.
 * onActivityResult turns an "error" extra on a successful result into a dialog whose callback
 * finishes this activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import br.com.renvavex.bikevitoria.R
import app.checkout.DetailPresenter
import app.checkout.DetailView
import app.di.component.AppComponent as DaggerAppComponent
import context.ContextModule
import app.model2.ClickHandler
import app.model2.ErrorMessage
import app.parse.PreferenceStore
import app.payment.UiHelpers
import ui.base.BaseActivity
import app.ui.listeners2.ClickDispatcher
import com.google.android.material.button.MaterialButton
import images.ImageLoader

class SelfieActivity : BaseActivity(), DetailView {

    lateinit var presenter: DetailPresenter
    lateinit var appPreferenceHelper: PreferenceStore

    companion object {
        const val DEFAULT_VALUE = 0
        /** Read by the accept button's click (ClickHandler case 14), which opens DorleMexActivity with 112. */
        const val REQUEST_CODE = 112
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only resultCode is checked, not requestCode, so any child returning RESULT_OK with an
        // "error" ErrorMessage shows the dialog; RESULT_OK without that extra shows nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val helperBuilder = data.getParcelableExtra<ErrorMessage>("error")?.let {
                UiHelpers.helper.buildErrorDialogWithCallback(this, it) { finish() }
            }
            helperBuilder?.show()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selfie)

        val appComponent = DaggerAppComponent.builder().contextModule(ContextModule(this)).build()

        presenter = appComponent.providesDetailPresenter()

        appPreferenceHelper = appComponent.providesPreferenceStore()

        // The presenter kept is this second instance, which receives this activity as its
        // DetailView through render.
        presenter = appComponent.providesDetailPresenter()
            .apply { render(this@SelfieActivity) }

        appPreferenceHelper.getConfiguration()

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        val user = appPreferenceHelper.getUser()
        // If user, caf, layout or layoutSc1 is null, screen is null and every text filled below
        // becomes an empty string.
        val screen = user?.caf?.layout?.layoutSc1

        // The activity title changes only for a non-null title; otherwise the existing title is
        // kept.
        screen?.title?.let { title = it }

        val urlImage = screen?.urlImage ?: ""
        val ivHeaderImage: ImageView = findViewById(R.id.iv_header_image)

        if (urlImage.isNotEmpty()) {
            // Load exceptions are swallowed, so a bad URL leaves the header image as the layout
            // defines it.
            try {
                ImageLoader.get().load(urlImage).into(ivHeaderImage, null)
            } catch (e: Exception) {
            }
        }


        val tvHeaderTitle: TextView = findViewById(R.id.tv_header_title)
        tvHeaderTitle.text = screen?.title ?: ""

        val tvHeaderBody: TextView = findViewById(R.id.tv_header_body)
        tvHeaderBody.text = screen?.description ?: ""

        val btRegularizeNow: MaterialButton = findViewById(R.id.bt_resume_regularize_now)
        btRegularizeNow.text = screen?.buttonAccepted ?: ""

        val tvResumeButtonNotNow: TextView = findViewById(R.id.tv_resume_button_not_now)
        tvResumeButtonNotNow.text = screen?.buttonDenied ?: ""


        // Hide the accept button only when its label is present but empty
        if (screen?.buttonAccepted?.isEmpty() == true) {
            btRegularizeNow.visibility = View.GONE
        } else {
            // For example, a null screen gives a null label, so the button stays visible with
            // empty text.
            btRegularizeNow.visibility = View.VISIBLE
        }


        // Both buttons pass this activity and the same code 14, but through different listener
        // classes.
        btRegularizeNow.setOnClickListener(
            ClickHandler(this@SelfieActivity, 14)
        )

        tvResumeButtonNotNow.setOnClickListener(
            ClickDispatcher(this@SelfieActivity, 14)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // This is the up arrow enabled in onCreate; it closes the activity instead of handing the
        // item to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

}
