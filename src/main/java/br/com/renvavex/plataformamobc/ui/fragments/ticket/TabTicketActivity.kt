/*
 * Hosts WalletTabFragment under a toolbar titled from the tarifa string resource and closes when
 * the Up button is pressed.
 */
package br.com.renvavex.plataformamobc.ui.fragments.ticket

import android.os.Bundle
import android.view.MenuItem
import app.login.WalletTabFragment
import app.navigation.FragmentNavigator
import br.com.renvavex.bikevitoria.R
import ui.base.BaseActivity

class TabTicketActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket)

        FragmentNavigator.setToolbarTitle(this, getString(R.string.tarifa))

        // The fragment is added only when there is no saved state, because after recreation the
        // system restores the existing fragment.
        if (savedInstanceState == null) {
            FragmentNavigator.replaceFragment(this, WalletTabFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item finishes the activity and returns true, and every other item falls through
        // to the base implementation.
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
