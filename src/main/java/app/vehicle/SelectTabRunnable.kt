package app.vehicle

/**
 * Selects the tab of the given page, posted to the pager so it runs after the tabs are built.
 */
class SelectTabRunnable(private val fragment: RegisterTabsFragment, private val position: Int) : Runnable {
    override fun run() {
        fragment.tabLayout?.getTabAt(position)?.select()
    }
}
