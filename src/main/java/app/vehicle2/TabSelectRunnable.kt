package app.vehicle2

import app.notifications.NotificationTabsFragment

/**
 * Selects a tab of a tab screen once its pager is laid out. kind 1 is the notifications screen,
 * whose tab layout follows its pager.
 */
class TabSelectRunnable(private val owner: Any, private val index: Int, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val fragment = owner as NotificationTabsFragment
                fragment.tabLayout?.getTabAt(index)?.select()
            }
        }
    }
}
