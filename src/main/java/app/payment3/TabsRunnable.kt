package app.payment3

import app.ui.listeners.WalletTabsFragment

/**
 * Posted to the wallet tabs' pager once it is attached: selects the tab of the given page, so the
 * tab row starts on the pager's page. kind 3 is WalletTabsFragment.
 */
class TabsRunnable(private val target: Any, private val position: Int, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> (target as WalletTabsFragment).tabLayout?.getTabAt(position)?.takeIf { !it.isSelected }?.select()
        }
    }
}
