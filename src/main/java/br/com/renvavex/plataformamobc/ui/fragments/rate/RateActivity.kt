/*
 * Shows a screen whose toolbar title is looked up from the repository's screen-language list,
 * hosts TabOpenRateFragment and closes when the Up button is pressed.
 */
package br.com.renvavex.plataformamobc.ui.fragments.rate

import android.os.Bundle
import android.view.MenuItem
import app.di.component.AppComponent
import context.ContextModule
import app.login.TabOpenRateFragment
import app.navigation.FragmentNavigator
import br.com.renvavex.bikevitoria.R
import ui.base.BaseActivity

class RateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket)
        // The title is the entry named BUTTON_PAYMENT_FARES. If the list is null or has no such
        // entry, the toolbar gets an empty string.
        FragmentNavigator.setToolbarTitle(
            this,
            AppComponent.builder().contextModule(ContextModule(this)).build()
                .getRepository().getScreenLanguages()
                ?.find { it.name == "BUTTON_PAYMENT_FARES" }?.title ?: ""
        )


        // The fragment is added only on a fresh start, because after recreation the restored
        // fragment remains and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentNavigator.replaceFragment(this, TabOpenRateFragment())
        }
    }

    /**
     * The home item finishes the activity and consumes the event, and any other item goes to the
     * base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
