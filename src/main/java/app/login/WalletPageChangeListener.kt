/*
 * On each page selection, posts a WalletPageRunnable to the host's ViewPager with the page's
 * position.
 */
package app.login

import androidx.viewpager.widget.ViewPager

class WalletPageChangeListener(
        private val host: WalletTabFragment)

    : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        host.viewPager!!.post(WalletPageRunnable(
                host, position))
    }
}
