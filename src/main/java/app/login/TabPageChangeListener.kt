/*
 * Posts a PageSelectRunnable for each page the user selects, passing the host fragment and the
 * page position.
 */
package app.login

import androidx.viewpager.widget.ViewPager
import app.payment3.PageSelectRunnable

class TabPageChangeListener(
        private val host: TabOpenRateFragment)

    : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // This throws if the host's viewPager has been cleared to null.
        host.viewPager!!.post(PageSelectRunnable(
                host, position, 2))
    }
}
