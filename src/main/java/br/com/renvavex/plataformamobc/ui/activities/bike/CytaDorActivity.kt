/*
 * Shows stations in two tabs, all stations and favourites, and returns the one the user picks. A
 * tap reported through onStationClick puts the station and its position into a result intent under
 * "station" and "position", sets RESULT_OK and closes the activity. The WalletView callbacks are
 * empty, so wallet responses change nothing here.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import adapter.StationPagerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import ui.base.BaseActivity
import app.cytador.CytaDorFragment
import app.cytador.CytaDorListFragment
import br.com.renvavex.bikevitoria.R
import kotlinx.android.synthetic.main.activity_bike_station.*
import app.login.WalletView
import app.model2.CytaDor
import app.model2.ErrorMessage
import app.response.TicketsEnvelope

class CytaDorActivity : BaseActivity(), CytaDorFragment.OnStationClickListener, WalletView {

    override fun onStationClick(position: Int, station: CytaDor) {
        val intent = Intent().apply {
            putExtra("station", station)
            putExtra("position", position)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bike_station)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()

        setTitle(R.string.estacoes)

        val adapter = StationPagerAdapter(supportFragmentManager).apply {
            addFragment(CytaDorFragment(), getString(R.string.todas_estacoes))
            addFragment(CytaDorListFragment(), getString(R.string.favoritas))
        }
        view_pager.apply {
            this.adapter = adapter

            // With only two tabs, this limit keeps both fragments alive while switching.
            offscreenPageLimit = 2
        }

        // The tab titles come from the names given to addFragment.
        tabs.setupWithViewPager(view_pager)
    }


    override fun onError(error: ErrorMessage) {
    }

    override fun showWallet(response: TicketsEnvelope) {
    }

    override fun showLoading(loading: Boolean) {

    }

    override fun showError(error: ErrorMessage) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes the screen without setting a result, so the caller
            // receives RESULT_CANCELED.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
