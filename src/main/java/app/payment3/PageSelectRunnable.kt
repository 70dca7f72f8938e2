package app.payment3

import app.history.TabHistoryFragment
import app.login.TabOpenRateFragment

/**
 * Posted to a tab screen's pager: selects the tab of the given page once the pager is attached or
 * a page change is done, so the tab row follows the pager. kind picks the screen (2: the rate tabs;
 * 1: the history tabs).
 */
class PageSelectRunnable(private val target: Any, private val position: Int, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val fragment = target as TabOpenRateFragment
                fragment.tabLayout?.getTabAt(position)?.takeIf { !it.isSelected }?.select()
            }
            1 -> {
                val fragment = target as TabHistoryFragment
                fragment.tabLayout?.getTabAt(position)?.takeIf { !it.isSelected }?.select()
            }
        }
    }
}
