package app.pager

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

/**
 * Observes the wallet's page state (PassViewModel.stateLiveData): a change ("OK", set when the
 * general tab's card panel is tapped) turns the wallet pager to its cards page. kind 10 is
 * WalletTabsFragment's pager.
 */
class PageObserver(private val viewPager: ViewPager, private val kind: Int) : Observer<String> {
    override fun onChanged(value: String) {
        when (kind) {
            else -> viewPager.currentItem = CARDS_PAGE
        }
    }

    companion object {
        const val CARDS_PAGE = 1
    }
}
