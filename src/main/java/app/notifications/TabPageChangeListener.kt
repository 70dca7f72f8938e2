/*
 * On each page selection, posts a TabSelectRunnable for the owner and the new index to the owner's
 * pager, and does nothing if the pager is null.
 */
package app.notifications

import androidx.viewpager.widget.ViewPager
import app.vehicle2.TabSelectRunnable

class TabPageChangeListener(
    val owner: NotificationTabsFragment
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(index: Int) {

        val target = owner.viewPager

        if (target != null) {

            val task = TabSelectRunnable(owner, index, 1)

            target.post(task)
        }
    }
}
