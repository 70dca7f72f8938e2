package app.payment3

import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import com.google.android.material.tabs.TabLayout

/**
 * Posted by the payment history's page listener: once the pager has settled on position, selects
 * the tab at that position. kind 0 is PaymentHistoryActivity.
 */
class PagePostAction(private val host: Any, private val position: Int, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (host as PaymentHistoryActivity).findViewById<TabLayout>(R.id.tabs).getTabAt(position)?.select()
        }
    }
}
