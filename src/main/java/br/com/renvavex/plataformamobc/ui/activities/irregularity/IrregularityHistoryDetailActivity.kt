/*
 * Shows the details of one irregularity history entry that the history list sent in its intent
 * extras. onCreate sets the toolbar title from the extras and wraps the parcelable entry in a
 * one-element list for IrregularityDetailAdapter2. When there are no extras, it shows the empty
 * panel instead. The Up button finishes the activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.adapter.IrregularityDetailAdapter2
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import app.adapters.SpacingItemDecoration
import kotlinx.android.synthetic.main.activity_irregularity_history_detail.*
import app.model2.IrregularityHistory
import navigation.FragmentNavigator

class IrregularityHistoryDetailActivity : BaseActivity() {

  lateinit var adapter: IrregularityDetailAdapter2

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.setContentView(R.layout.activity_irregularity_history_detail)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    val extras: Bundle? = intent.extras
    if (extras != null) {
      // A missing titleExtra falls back to the default history string.
      val title = extras.getString("titleExtra") ?: this.getString(R.string.irregularidade_historico)
      FragmentNavigator.setupToolbar(this, title)

      val history: IrregularityHistory? = extras.getParcelable("IrregularityHistoryExtra")
      // When extras exist but hold no entry, neither panel's visibility is changed.
      history?.let {
        cl_list.visibility = View.VISIBLE
        cl_no_irregularity.visibility = View.GONE

        // The adapter takes a list, so the single entry becomes a list of size one.
        val list = ArrayList<IrregularityHistory>()
        list.add(history)
        adapter = IrregularityDetailAdapter2(this, list)
        rv_list?.adapter = adapter
        rv_list?.addItemDecoration(SpacingItemDecoration(8))
        rv_list?.itemAnimator = DefaultItemAnimator()
        rv_list?.setHasFixedSize(true)
        rv_list?.layoutManager =
          LinearLayoutManager(
            this,
              RecyclerView
                  .VERTICAL,
                false
          )
      }

    } else {
      // Without extras the toolbar is not set up at all, and only the empty panel is made visible.
      cl_list.visibility = View.GONE
      cl_no_irregularity.visibility = View.VISIBLE
    }
  }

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
