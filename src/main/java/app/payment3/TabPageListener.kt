/*
 * On each page selection it posts PageSelectAction with the position and 1 to the container pager,
 * so the action runs after the page change finishes.
 */
package app.payment3

import androidx.viewpager.widget.ViewPager
import app.common.PageSelectAction
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity

class TabPageListener(@JvmField val activity : TabHistoryActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        (activity.findCachedViewById(R.id.vp_container) as ViewPager).post(PageSelectAction(activity, position, 1))
    }
}
