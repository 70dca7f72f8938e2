package app.vehicle2

import app.ui.listeners.WalletFragment

/**
 * Posted to WalletFragment's pager once it is attached (kind 2): selects the tab of the given page
 * so the tab row starts on the pager's page.
 */
class ViewPagerRunnable(private val owner: Any, private val index: Int, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> (owner as WalletFragment).tabLayout?.getTabAt(index)?.takeIf { !it.isSelected }?.select()
        }
    }
}
