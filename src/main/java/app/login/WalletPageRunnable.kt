package app.login

/**
 * Posted to the tickets tab's pager: selects the tab of the given page once the pager is attached or
 * a page change is done, so the tab row follows the pager.
 */
class WalletPageRunnable(private val host: WalletTabFragment, private val position: Int) : Runnable {
    override fun run() {
        host.tabLayout?.getTabAt(position)?.takeIf { !it.isSelected }?.select()
    }
}
