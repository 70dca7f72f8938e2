/*
 * Shows a list of passes (Rate) and returns the one the user taps to the screen that launched it.
 * onCreate injects the preference store and takes the title and description from the stored screen
 * texts. It then loads the passes from one of two stored sources, chosen by build flavor, and
 * shows an empty-state layout when there are none. A tapped row reaches onItemClick, which returns
 * the rate with PaymentType.TARIFF and RESULT_OK. The up arrow closes the screen without setting a
 * result, so the caller gets RESULT_CANCELED.
 */
package br.com.renvavex.plataformamobc.ui.activities.buypass

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

import br.com.renvavex.bikevitoria.BuildConfig
import br.com.renvavex.bikevitoria.R

import app.adapter.BuyPassAdapter
import ui.base.BaseActivity
import app.di.component.AppComponent
import app.model2.Rate
import app.model2.ScreenLanguages
import context.ContextModule
import app.model.PaymentType
import app.parse.PreferenceStore
import app.payment.Constants

import javax.inject.Inject

class BuyPassActivity : BaseActivity(), BuyPassAdapter.ItemClickListener<Rate> {

    lateinit var adapter: BuyPassAdapter

    @Inject
    lateinit var appPreferenceHelper: PreferenceStore

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppComponent.builder()
            .bindContext(ContextModule(this))
            .build()
            .inject(this)

        setContentView(R.layout.activity_buy_pass)

        val screenLanguageList: ArrayList<ScreenLanguages>? = appPreferenceHelper.screenLanguages

        var screenLanguage: ScreenLanguages? = null

        // Keeps the first entry named "BIKE_CARD_ASSINATURA". A null list or no match leaves
        // screenLanguage null, and the layout's own title and description stay.
        screenLanguageList?.let { screenLanguageList ->
            for (item in screenLanguageList) {
                if (item.name == "BIKE_CARD_ASSINATURA") {
                    screenLanguage = item
                    break
                }
            }
        }

        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.show()
        }

        // The description is only set when the title is non-null, so an entry with a description
        // but no title changes nothing.
        screenLanguage?.title?.let {
            title = it
            val tvDescription: TextView = findViewById<TextView>(R.id.tv_description)
            tvDescription.text = screenLanguage?.description
        }


        val recyclerView = findViewById<RecyclerView>(R.id.buy_pass_recyclerview)
        // The adapter starts empty; passes are copied into adapter.passes further down rather than
        // being handed over as this list.
        val passList = mutableListOf<Rate>()
        adapter = BuyPassAdapter(passList, applicationContext, this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)

        var passes: Collection<Rate> = mutableListOf()
        // The bikesanja build takes its passes from the stored rate data, the others from the bike project
        if (BuildConfig.FLAVOR == "bikesanja") {
            // A null rate or a null list falls back to an empty list, which leads to the
            // empty-state branch below.
            passes = appPreferenceHelper.rate?.spAssinaturaList ?: mutableListOf()
        } else {
            passes = appPreferenceHelper.bikeProject.passes ?: mutableListOf()
        }

        adapter.passes.clear()
        adapter.notifyDataSetChanged()

        // Exactly one of the list and cl_without_ticket is visible: the list when there is at
        // least one pass, the empty-state layout otherwise.
        if (!passes.isEmpty()) {
            findViewById<RecyclerView>(R.id.buy_pass_recyclerview).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_without_ticket).visibility = View.GONE
            adapter.passes.clear()
            adapter.passes.addAll(passes)
            adapter.notifyDataSetChanged()
        } else {
            findViewById<RecyclerView>(R.id.buy_pass_recyclerview).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_without_ticket).visibility = View.VISIBLE
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow arrives as android.R.id.home because of
            // setDisplayHomeAsUpEnabled in onCreate.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(view: View?, rate: Rate?) {
        // The launching intent is reused as the result, so any extras the caller put in it come
        // back alongside the rate.
        val intent: Intent = getIntent()
        intent.putExtra(Constants.RATES_KEY, rate)
        intent.putExtra(Constants.EXTRA_PAYMENT_KEY, PaymentType.TARIFF)
        setResult(RESULT_OK, intent)
        finish()
    }

}
