package app.common

import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import com.google.android.material.tabs.TabLayout

/**
 * Posted by a tab screen's page listener: once the pager has settled on position, selects the tab
 * at that position. kind 1 is TabHistoryActivity.
 */
class PageSelectAction(private val host: Any, private val position: Int, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> (host as TabHistoryActivity).findViewById<TabLayout>(R.id.tabs).getTabAt(position)?.select()
        }
    }
}
