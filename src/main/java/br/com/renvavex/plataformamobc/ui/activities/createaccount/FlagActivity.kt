/*
 * Lets the user pick a country from a searchable list and returns the pick to the calling
 * activity. onCreate wires a CountryAdapter whose item callback returns the chosen country, sends
 * every search-box edit to the adapter's filter, and then loads the stored countries into the
 * adapter.
 */
package br.com.renvavex.plataformamobc.ui.activities.createaccount

import app.adapter.CountryAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import app.di.component.AppComponent
import context.ContextModule

class FlagActivity : BaseActivity() {
    private lateinit var flagAdapter: CountryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flag)

        // A new component is built for this activity and cast to its implementation class to reach
        // the repository.
        val injector = AppComponent.builder()
            .contextModule(ContextModule(this))
            .build() as AppComponent.AppComponentImpl
        val preferences = injector.repository.countries

        // The adapter starts empty, and rows appear only after the block at the end copies the
        // countries in.
        flagAdapter = CountryAdapter(this, ArrayList()) { _, country ->
            val data = Intent().apply {
                putExtra("country", country)
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        findViewById<RecyclerView>(R.id.rv_list).apply {
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            adapter = flagAdapter
        }

        findViewById<AppCompatEditText>(R.id.edt_search).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The filter gets the whole current text on each edit, and a null filter makes the
                // call do nothing.
                flagAdapter.filter?.filter(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // When the repository has no country list, the screen stays empty.
        if (preferences != null) {
            flagAdapter.filteredCountries.clear()
            flagAdapter.filteredCountries.addAll(preferences)
            flagAdapter.notifyDataSetChanged()
        }
    }
}
