/*
 * Shows the stored user's mobility-wallet balance as text and wires the back button to a click
 * handler built with this activity. The balance is read once in onCreate from the preference store
 * of a newly built component. The result and resume overrides only call through to the superclass.
 */
package br.com.renvavex.plataformamobc.ui.activities.wallet

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import app.di.component.AppComponent
import app.model2.ClickHandler
import context.ContextModule
import navigation.FragmentNavigator

class SaldoRenvavexActivity : BaseActivity() {
    companion object {
        /** Read by the back click's handler; this screen starts nothing for a result. */
        const val REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saldo_renvavex)

        val builder = AppComponent.AppComponentBuilder()
        builder.navigator = FragmentNavigator()
        builder.contextModule = ContextModule(this)
        val component = builder.build() as AppComponent.AppComponentImpl
        val preferenceStore = component.preferenceStore()
        val user = preferenceStore.user
        // A missing user or wallet sets the text to null, which shows as empty. Nothing refreshes
        // the balance in onResume, so it reflects the store as it was when the screen was created.
        val credits = user?.walletMobility?.stringValue
        findViewById<TextView>(R.id.tv_credits_renvavex).text = credits
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener(ClickHandler(this, 16))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
    }
}
