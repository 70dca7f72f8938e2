/*
 * On every page change, posts a SelectTabRunnable for the new position to the fragment's
 * ViewPager; viewPager!! throws if it is null.
 */
package app.vehicle

import androidx.viewpager.widget.ViewPager

class TabPageChangeListener constructor(private val fragment: RegisterTabsFragment): ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        fragment.viewPager!!.post(SelectTabRunnable(fragment, position))
    }
}
