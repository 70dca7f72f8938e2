/*
 * Shows a payment slip that was stored earlier. On creation it builds an AppComponent to get a
 * PreferenceStore, reads the JSON saved under "PREF_KEY_BOLETO" and parses it with that store's
 * Gson into a BoletoEnvelope. When the nested slip is present, its title, value, description,
 * expiration and payment number are copied into the layout's text views. The check-barcode, share
 * and back controls each get a listener object built with this activity and a numeric code.
 */
package br.com.renvavex.plataformamobc.ui.activities.billet

import android.os.Bundle
import android.widget.TextView
import app.clicks.ClickDispatcher
import app.di.component.AppComponent
import context.ContextModule
import app.model2.ActionClickListener
import app.model2.PaymentSlip
import app.parse.PreferenceStore
import app.response.BoletoEnvelope
import app.ui.listeners2.ButtonClickListener
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import ui.base.BaseActivity

class BarcodeActivity : BaseActivity() {

    private lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Stays an empty PaymentSlip unless onCreate finds and parses a stored slip.
     */
    var barcodeData = PaymentSlip()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode)
        val builder: AppComponent.AppComponentBuilder = AppComponent.builder()
        builder.appModule(ContextModule(this))
        val appComponent = builder.build()
        appPreferenceHelper = appComponent.createContextHelper()

        val paymentSlip = appPreferenceHelper.screenLanguages?.find {
            it.name == "PAYMENT_SLIP_SCREEN"
        }

        val btnCheckBarcode = findViewById<MaterialButton>(R.id.btn_code_barcode)
        btnCheckBarcode.setOnClickListener(ButtonClickListener(this, 0))
        // The fallback "{}" means Gson always gets an empty JSON object rather than null input
        // when nothing is stored, so fromJson returns an envelope object instead of null.
        val getJsonBoleto = appPreferenceHelper.prefs.getString("PREF_KEY_BOLETO", "{}")
        val boletoResponse = appPreferenceHelper.gson.fromJson(getJsonBoleto,
            BoletoEnvelope::class.java)
        // The safe call covers an envelope whose inner response is absent, for example one parsed
        // from the "{}" fallback.
        val boleto = boletoResponse.boletoResponse?.boleto
        // Without a stored slip the views keep the texts from the layout, and barcodeData stays at
        // its default.
        if (null != boleto) {
            barcodeData = boleto

            findViewById<TextView>(R.id.tv_title).text = barcodeData.title
            findViewById<TextView>(R.id.tv_values).text = barcodeData.paymentValue
            findViewById<TextView>(R.id.tv_description).text = barcodeData.description
            findViewById<TextView>(R.id.tv_vencimento).text = barcodeData.expiration
            findViewById<TextView>(R.id.tv_code_barcode).text = barcodeData.paymentNumber
        }

        findViewById<MaterialButton>(R.id.btn_share).setOnClickListener(
            ActionClickListener(this, 2)
        )
        val voltar = findViewById<TextView>(R.id.iv_back)
        voltar.setOnClickListener(ClickDispatcher(this, 1))
    }
}
