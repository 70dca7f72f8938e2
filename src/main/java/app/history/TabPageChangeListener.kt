/*
 * Forwards each page selection of a TabHistoryFragment's pager as a posted PageSelectRunnable.
 */
package app.history

import androidx.viewpager.widget.ViewPager
import app.payment3.PageSelectRunnable

class TabPageChangeListener(private val fragment: TabHistoryFragment) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(currentTab: Int) {
        fragment.viewPager?.post(PageSelectRunnable(fragment, currentTab, 1))
    }

}
