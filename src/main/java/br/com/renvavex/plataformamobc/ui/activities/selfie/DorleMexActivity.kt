/*
 * Runs a two-step identity capture: the document result and then the liveness result come back
 * through onActivityResult, and each accepted result moves currentStep from 0 to 1 to 2. Each
 * accepted result also swaps the three option images, their descriptions and the button label from
 * layoutSc2 to layoutSc4 to layoutSc5 of flowConfig. onCreate must load flowConfig from
 * PreferenceStore before any of that text is set. As a CheckoutView, the activity lets the
 * presenter toggle the loading overlay, show errors, open NoDocumentActivity or return a result to
 * the caller. Taps on bt_next go to ClickDispatcher, which can reach the preferences and request
 * code through the two accessors at the end.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import app.checkout.CheckoutInteractorImpl
import app.checkout.CheckoutPresenter
import app.checkout.CheckoutPresenterImpl
import app.checkout.CheckoutView
import com.dorlemex.documentdetector.output.DocumentDetectorResult
import com.dorlemex.passivefaceliveness.output.PassiveFaceLivenessResult
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import app.di.component.AppComponent
import app.valvono.config.CaptureSettings2
import app.ui.listeners2.ClickDispatcher
import app.config.LivenessConfig
import app.model2.ErrorMessage
import app.model2.LayoutCaf
import context.ContextModule
import app.parse.PreferenceStore
import app.response.AddressResponse
import app.response.UpdateUserStatusResponse
import app.payment.ViewHelper

class DorleMexActivity : BaseActivity(), CheckoutView {

    lateinit var sdkClient: CaptureSettings2
    lateinit var sdkListener: LivenessConfig
    /**
     * Each result holds the object read from the SDK's returned Intent, and stays null until the
     * first RESULT_OK for its request code.
     */
    var documentResult: DocumentDetectorResult? = null
    var livenessResult: PassiveFaceLivenessResult? = null
    /**
     * This is null when the stored user or its caf is absent; every text set from it then becomes
     * null and every image URL becomes the string "null".
     */
    var flowConfig: LayoutCaf? = null
    /**
     * token.toString() gives the text "null" when no token is stored, never a Kotlin null.
     */
    var sessionId: String = ""
    /**
     * It is 0 at start, set to 1 when the document result is accepted and set to 2 when the
     * liveness result is accepted.
     */
    var currentStep = 0
    /**
     * These request codes are how onActivityResult tells which SDK screen answered; code 5 tags
     * the permission request in onCreate.
     */
    val DOCUMENT_REQUEST_CODE = 1
    val LIVENESS_REQUEST_CODE = 2
    val PERMISSIONS_REQUEST_CODE = 5


    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: CheckoutPresenter

    /**
     * The title comes from toString() of the topmost fragment, so renaming that fragment class
     * changes the result. With no fragments, lastOrNull gives null, which becomes "null", so the
     * layoutSc2 title is used.
     */
    fun updateActionBarTitle() {
        val chooseFragment = supportFragmentManager.fragments.lastOrNull().toString().contains("ChooseDocumentFragment")
        val title = if (chooseFragment) flowConfig?.layoutSc3?.title else flowConfig?.layoutSc2?.title
        supportActionBar?.setTitle(title)
    }

    /**
     * Clearing FLAG_NOT_TOUCHABLE lets the user touch the screen again after a blocked request.
     * The dialog is built in every case but shown only while the window has focus. bt_next is
     * re-enabled and always gets the layoutSc5 label, whatever the step.
     */
    override fun showError(error: ErrorMessage) {
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val dialog = ViewHelper.buildErrorDialog(this, error)
        if (this.hasWindowFocus()) {
            dialog.show()
        }
        findViewById<MaterialButton>(R.id.bt_next).isEnabled = true
        findViewById<TextView>(R.id.bt_next).text = flowConfig?.layoutSc5?.buttonLabel
    }

    override fun setLoading(status: Boolean) {
        if (status) {
            findViewById<View>(R.id.progressBarLayout).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.progressBarLayout).visibility = View.GONE
        }
    }

    /**
     * The key "NO_DOCUMENT" must match the one NoDocumentActivity reads with getParcelable.
     */
    override fun showTicket(response: UpdateUserStatusResponse) {
        val intent = Intent(this, NoDocumentActivity::class.java)
        intent.putExtra("NO_DOCUMENT", response.updateUserStatusResponse?.layout as Parcelable)
        startActivity(intent)
    }

    /**
     * The user is saved only when present. "error" is put on the Intent that launched this
     * activity, and that same Intent is returned as RESULT_OK before finishing.
     */
    override fun showSuccess(response: AddressResponse) {
        response.result?.user?.let { appPreferenceHelper.setUser(it) }
        intent.putExtra("error", response.result?.error)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Any result other than RESULT_OK with data, such as the user backing out, is only logged. The
     * two request codes run the same steps but with different layouts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == DOCUMENT_REQUEST_CODE) {
                documentResult = (data.getSerializableExtra("DocumentDetectorResult") as DocumentDetectorResult)
                if (documentResult!!.f()){
                    currentStep = 1
                    // The fragment is popped before updateActionBarTitle so that the title is
                    // chosen from the fragment left on top.
                    supportFragmentManager.popBackStackImmediate()
                    updateActionBarTitle()
                    // Each options list must have at least three entries, because get(0..2) throws
                    // an IndexOutOfBoundsException on a shorter list while a null list is skipped.
                    Picasso.get().load(flowConfig?.layoutSc4?.options?.get(0)?.urlImage.toString()).into(findViewById<ImageView>(R.id.iv_take_photos), null)
                    findViewById<TextView>(R.id.tv_take_photos).text = flowConfig?.layoutSc4?.options?.get(0)?.description
                    Picasso.get().load(flowConfig?.layoutSc4?.options?.get(1)?.urlImage.toString()).into(findViewById<ImageView>(R.id.iv_take_selfie), null)
                    findViewById<TextView>(R.id.tv_take_selfie).text = flowConfig?.layoutSc4?.options?.get(1)?.description
                    Picasso.get().load(flowConfig?.layoutSc4?.options?.get(2)?.urlImage.toString()).into(findViewById<ImageView>(R.id.iv_all_done), null)
                    findViewById<TextView>(R.id.tv_all_done).text = flowConfig?.layoutSc4?.options?.get(2)?.description
                    findViewById<TextView>(R.id.bt_next).text = flowConfig?.layoutSc4?.buttonLabel
                } else {
                    Log.d("DocumentDetector", "Error: " + documentResult!!.b())
                }

            } else if (requestCode == LIVENESS_REQUEST_CODE) {
                // In this branch the back stack is not popped, unlike the document branch, and the
                // screen moves to layoutSc5.
                livenessResult = (data.getSerializableExtra("PassiveFaceLivenessResult") as PassiveFaceLivenessResult)
                if (livenessResult!!.c()) {
                    currentStep = 2
                    updateActionBarTitle()
                    Picasso.get().load(flowConfig?.layoutSc5?.options?.get(0)?.urlImage.toString()).into(findViewById<ImageView>(R.id.iv_take_photos), null)
                    findViewById<TextView>(R.id.tv_take_photos).text = flowConfig?.layoutSc5?.options?.get(0)?.description
                    Picasso.get().load(flowConfig?.layoutSc5?.options?.get(1)?.urlImage.toString()).into(findViewById<ImageView>(R.id.iv_take_selfie), null)
                    findViewById<TextView>(R.id.tv_take_selfie).text = flowConfig?.layoutSc5?.options?.get(1)?.description
                    Picasso.get().load(flowConfig?.layoutSc5?.options?.get(2)?.urlImage.toString()).into(findViewById<ImageView>(R.id.iv_all_done), null)
                    findViewById<TextView>(R.id.tv_all_done).text = flowConfig?.layoutSc5?.options?.get(2)?.description
                    findViewById<TextView>(R.id.bt_next).text = flowConfig?.layoutSc5?.buttonLabel
                } else {
                    Log.d("DocumentDetector", "Error: " + livenessResult!!.b())
                }
            }
        } else {
            // The user closed the sdk activity
            Log.d("CAF", "The user closed the SDK activity!")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_combate_a_fraude)

        // The component supplies the PreferenceStore, from which the user's caf layout and token
        // are read.
        val component = AppComponent.builder().contextModule(ContextModule(this)).build()
        appPreferenceHelper = component.preferenceStore()
        presenter = component.checkout()
        val interactor = CheckoutInteractorImpl()
        presenter = CheckoutPresenterImpl(interactor)

        presenter.attachContext(this@DorleMexActivity)
        presenter.attachView(this@DorleMexActivity)
        // flowConfig and sessionId are read here, before the UI code below, because every text and
        // image set later reads flowConfig.
        flowConfig = appPreferenceHelper.getUser()?.caf?.layout
        sessionId = appPreferenceHelper.getUser()?.caf?.token.toString()

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        // At this point no fragment has been added, so this call sets the layoutSc2 title.
        updateActionBarTitle()

        Picasso.get().load(flowConfig?.layoutSc2?.options?.get(0)?.urlImage.toString()).into(findViewById<ImageView>(R.id.iv_take_photos), null)
        findViewById<TextView>(R.id.tv_take_photos).text = flowConfig?.layoutSc2?.options?.get(0)?.description
        Picasso.get().load(flowConfig?.layoutSc2?.options?.get(1)?.urlImage.toString()).into(findViewById<ImageView>(R.id.iv_take_selfie), null)
        findViewById<TextView>(R.id.tv_take_selfie).text = flowConfig?.layoutSc2?.options?.get(1)?.description
        Picasso.get().load(flowConfig?.layoutSc2?.options?.get(2)?.urlImage.toString()).into(findViewById<ImageView>(R.id.iv_all_done), null)
        findViewById<TextView>(R.id.tv_all_done).text = flowConfig?.layoutSc2?.options?.get(2)?.description
        findViewById<TextView>(R.id.bt_next).text = flowConfig?.layoutSc2?.buttonLabel

        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE
            ),
            PERMISSIONS_REQUEST_CODE
        )

        // bt_next is handed to ClickDispatcher with this activity and the code 13.
        findViewById<MaterialButton>(R.id.bt_next).setOnClickListener(ClickDispatcher(this, 13))
    }

    /**
     * The title is refreshed after onBackPressed so that it matches whatever fragment is on top
     * once the back step is done.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            updateActionBarTitle()
            return true
        }
        return super.onOptionsItemSelected(item)
        }

    /** The stored preferences and the document request code, as the choose-document clicks read them. */
    fun getPreferences(): PreferenceStore = appPreferenceHelper
    /**
     * The value always equals DOCUMENT_REQUEST_CODE, so an SDK launch that uses it is answered in
     * the document branch of onActivityResult.
     */
    val documentRequestCode get() = DOCUMENT_REQUEST_CODE
}
