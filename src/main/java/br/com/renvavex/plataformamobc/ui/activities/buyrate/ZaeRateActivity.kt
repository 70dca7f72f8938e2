/*
 * Lists the rates for a vehicle passed in the launching intent and returns the chosen rate
 * together with that vehicle. onCreate reads the vehicle, sets up the list and back button, and
 * wires the GPS switch. Rates are loaded in onResume through loadRates, after onCreate has set
 * selectedVehicle and adapter. Because of this, the list is rebuilt every time the screen comes
 * back to the foreground. A tapped row reaches bindView, which sends back the rate and vehicle
 * with result code Constants.TYPE_TWO.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.Switch

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

import br.com.renvavex.bikevitoria.BuildConfig
import br.com.renvavex.bikevitoria.R

import app.adapter.ZaeRateAdapter
import ui.base.BaseActivity
import app.di.component.AppComponent
import app.binding.ItemBinder
import app.model2.Rate
import models.Vehicle
import context.ContextModule
import app.parse.PreferenceStore
import app.payment.Constants

import javax.inject.Inject

class ZaeRateActivity : BaseActivity(), ItemBinder<Rate> {

    lateinit var adapter: ZaeRateAdapter
    @JvmField var selectedVehicle: Vehicle? = null

    @Inject
    lateinit var appPreferenceHelper: PreferenceStore

    companion object {
        const val REQUEST_CODE = 0
        const val DEFAULT_VALUE = 0
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppComponent.builder()
            .bindContext(ContextModule(this))
            .build()
            .inject(this)

        setContentView(R.layout.activity_zae_rate)

        val recyclerView = findViewById<RecyclerView>(R.id.rv_list)

        getIntent().extras?.let { bundle ->
            selectedVehicle = bundle.getParcelable(Constants.VEHICLE_KEY)
        }

        // When the "ATIVAR_RENOVAR" extra is absent, DEFAULT_VALUE (0) is used.
        val ativarRenovar = if (intent.hasExtra("ATIVAR_RENOVAR")) {
            intent.getIntExtra("ATIVAR_RENOVAR", DEFAULT_VALUE)
        } else {
            DEFAULT_VALUE
        }

        val rates = mutableListOf<Rate>()
        // The activity serves as both the adapter's context and its ItemBinder, so taps come back
        // to bindView.
        adapter = ZaeRateAdapter(rates, this, this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)

        findViewById<ImageButton>(R.id.iv_back)
            .setOnClickListener {
                finish()
            }

        // The GPS switch is only offered in the saopaulo and fortaleza builds
        if (BuildConfig.FLAVOR != "saopaulo" && BuildConfig.FLAVOR != "fortaleza") {
            findViewById<Switch>(R.id.sw_gps).visibility = View.GONE
        }

        findViewById<Switch>(R.id.sw_gps)
            .setOnCheckedChangeListener(app.interactor.RateToggleListener(this))

    }

    @SuppressLint("CheckResult")
    fun loadRates() {

        var copyAllItems = mutableListOf<Rate>()

        // These builds take the rates from the vehicle, the others filter the stored rates by vehicle type
        if (BuildConfig.FLAVOR == "saopaulo" || BuildConfig.FLAVOR == "fortaleza" || BuildConfig.FLAVOR == "braganca") {
            // These flavors need a vehicle with a non-null rate list, because a null at either
            // step throws. copyAllItems then refers to the vehicle's own list.
            copyAllItems = selectedVehicle?.rates!!
        } else {
            val allItems = appPreferenceHelper.rate?.zaeRates.orEmpty()

            // Keeps only rates whose type equals the vehicle's type, case-sensitively. A rate of
            // type "car" does not match a vehicle of type "CAR".
            allItems.filterTo(copyAllItems) {
                it.type.equals(selectedVehicle?.type, ignoreCase = false)
            }
        }

        if (!copyAllItems.isEmpty()) {
            findViewById<RecyclerView>(R.id.rv_list).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_without_rate).visibility = View.GONE

            // The rates are copied into a fresh list before they reach the adapter, because
            // copyAllItems may be the vehicle's own list.
            val copyAllItemsClone = mutableListOf<Rate>()
            copyAllItemsClone.addAll(copyAllItems)

            adapter.rates.clear()
            adapter.rates.addAll(copyAllItemsClone)
            adapter.notifyDataSetChanged()
        } else {
            findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_without_rate).visibility = View.VISIBLE

        }
    }

    /**
     * Builds a new intent instead of reusing the launching one. The result code is
     * Constants.TYPE_TWO, not RESULT_OK, so the caller has to check for that code.
     */
    override fun bindView(view: View, zaeRate: Rate) {
        val returnIntent = Intent()
        returnIntent.putExtra(Constants.ZAE_RATE_KEY, zaeRate)
        returnIntent.putExtra(Constants.VEHICLE_KEY, selectedVehicle)

        setResult(Constants.TYPE_TWO, returnIntent)
        finish()
    }

    override fun updateView(view: View, item: Rate) {

    }

    /**
     * Reloading here refreshes the list each time the screen returns, for example after another
     * activity closes.
     */
    override fun onResume() {
        super.onResume()
        loadRates()
    }

    inner class RateToggleListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Sets the adapter's flag and redraws every row so that each one reflects the new
            // switch state.
            adapter.isToggleActive = isChecked
            adapter.notifyDataSetChanged()
        }
    }
}
