/*
 * Shows an intro screen before registration. It reads the stored user's video-popup layout from
 * the preference store and uses it to fill a header image, a description and two button labels.
 * The two clicks go to listeners built with this activity and fixed codes. When a result arrives
 * for videoRequestCode, it starts MainActivity as the only task and finishes itself, so coming
 * back from the video lands on the main screen with no back stack.
 */
package br.com.renvavex.plataformamobc.ui.activities.video

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.button.MaterialButton
import compat.ActivityHelper
import app.di.component.AppComponent
import images.ImageLoader
import app.model2.ClickHandler
import app.model2.DialogClickListener
import context.ContextModule

class RegistrationInstructionsVideoActivity : BaseActivity() {
    /**
     * onActivityResult compares against this value, which is 1, unlike both companion constants,
     * which are 0.
     */
    @JvmField val videoRequestCode = 1

    companion object {
        const val DEFAULT_CODE = 0
        const val REQUEST_CODE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == videoRequestCode) {
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK discards every activity in the current task before
            // MainActivity starts, so Back cannot return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            ActivityHelper.Impl.finishActivity(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration_instructions_video)
        val builder = AppComponent.AppComponentBuilder()
        builder.contextModule = ContextModule(this)
        // A new component is built on each onCreate with this activity as its context, and only
        // its preference store is used.
        val user = (builder.build() as AppComponent.AppComponentImpl).preferenceStore().user
        val videoData = user?.videoPopup?.layout
        // A null anywhere in the chain (no user, popup, layout or image) gives an empty string,
        // and an empty string skips the image load below.
        val urlImage = videoData?.urlImage?.toString() ?: ""

        val ivHeaderImage = findViewById<ImageView>(R.id.iv_header_image)

        if (urlImage.isNotEmpty()) {
            try {
                // Any load failure is swallowed, and the header keeps whatever image the layout
                // defines.
                ImageLoader.instance().load(urlImage).into(ivHeaderImage, null)
            } catch (e: Exception) {
            }
        }

        // If videoData is null, these three texts are set to null, and a TextView shows null as
        // empty.
        findViewById<TextView>(R.id.tv_header).text = videoData?.description
        findViewById<MaterialButton>(R.id.bt_watch_video).text = videoData?.buttonAccepted
        findViewById<TextView>(R.id.tv_go_to_registration).text = videoData?.buttonDenied

        findViewById<MaterialButton>(R.id.bt_watch_video).setOnClickListener(
            DialogClickListener(
                this,
                videoData,
                8
            )
        )


        findViewById<TextView>(R.id.tv_go_to_registration).setOnClickListener(
            ClickHandler(
                this,
                15
            )
        )
    }
}
