/*
 * Builds a Pix payment screen from a JSON payload kept in shared preferences. onCreate parses it
 * with Gson, fills the labels and payment fields, loads a logo from a URL and decodes a base64 QR
 * image into a bitmap for the share button. A copy button passes the QR location text to
 * copyQrCode, and the history link passes a fixed id to goPaymentHistoryDetail.
 */
package br.com.renvavex.plataformamobc.ui.activities.pix

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.TypedValue
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import app.di.component.AppComponent
import app.image.ImageLoader
import kotlinx.android.synthetic.main.activity_pix.*
import app.response.PixResponseEnvelope as PixResponse
import context.ContextModule

class PixActivity : BaseActivity() {

    companion object {
        const val paymentHistoryId = 0
    }

    /**
     * startMainActivity runs before super, which finishes this activity.
     */
    override fun onBackPressed() {
        startMainActivity()
        super.onBackPressed()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pix)
        val builder = AppComponent.AppComponentBuilder()
        builder.contextModule = ContextModule(this)
        val contextHelper = (builder.build() as AppComponent.AppComponentImpl).createContextHelper()

        // The Pix payment data is stored as JSON in the shared preferences
        val json = contextHelper.preferences.getString("PREF_KEY_PIX", "{}")
        // An absent key parses "{}" to an object with null fields, so later reads use safe calls;
        // context holds this parsed envelope.
        val context = contextHelper.gson.fromJson(json, PixResponse::class.java)

        val layout = context?.pixResponse?.pix?.layout

        tv_back.text = layout?.backButtonLabel
        tv_back.setOnClickListener { mainActivity() }
        tv_title.text = layout?.title

        val imageUrl = layout?.imgURL?.toString().orEmpty()
        val imageView = iv_pix
        if (imageUrl.isNotEmpty()) {
            try {
                ImageLoader.getInstance().load(imageUrl).into(imageView, null)
            } catch (e: Exception) {
                // a failed logo load is ignored
            }
        }

        // The logo box is 129 by 44 dp converted to pixels, for example 258 by 88 px at density
        // 2.0; requestLayout below applies the changed params.
        iv_pix.layoutParams.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 129F, resources.displayMetrics
        ).toInt()

        iv_pix.layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 44F, resources.displayMetrics
        ).toInt()
        iv_pix.requestLayout()

        tv_read_qrcde.text = layout?.subtitle

        // orEmpty turns a missing location into an empty string, so the copy click always receives
        // a non-null value.
        val qrcode = context?.pixResponse?.pix?.qrCodeLocation?.toString().orEmpty()
        // Strip the data URI prefix and decode the base64 QR code image
        val qrcodeImageString = context?.pixResponse?.pix?.qrCodeImage.toString()
            .replace("data:image/png;base64,", "")
            .replace("data:image/jpeg;base64,", "")
            .replace("data:image/jpg;base64,", "")
        // Keeps what follows the first comma, which also removes data URI prefixes not listed
        // above; with no comma, indexOf gives -1 and the whole string stays.
        val base64Part = qrcodeImageString.substring(qrcodeImageString.indexOf(",") + 1)
        val imageBytes = android.util.Base64.decode(base64Part, android.util.Base64.DEFAULT)
        // Null when the bytes are not a decodable image; the QR view is then blank and share does
        // nothing.
        val bitmap: Bitmap? = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        iv_qrcode.setImageBitmap(bitmap)

        tv_problem.text = layout?.description
        tv_purchase_value_label.text = layout?.valueLabel
        tv_purchase_value.text = context?.pixResponse?.pix?.value
        tv_qrcode_expiration_label.text = layout?.expirationLabel
        tv_qrcode_expiration.text = context?.pixResponse?.pix?.expiration?.toString()

        bt_copy_paste.text = layout?.copyButtonPixLabel
        bt_copy_paste.setOnClickListener { copyQrCode(qrcode) }

        bt_share.text = layout?.buttonLabel

        bt_share.setOnClickListener { bitmap?.let { share(it) } }

        tv_payment_history.text = layout?.paymentHistoryLabel
        tv_payment_history.setOnClickListener { goPaymentHistoryDetail(paymentHistoryId) }
    }
}
