/*
 * On each page selection it posts PagePostAction with the position and 0 to the container pager,
 * so the action runs after the current change.
 */
package app.payment3

import androidx.viewpager.widget.ViewPager
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity

class PaymentPageListener(@JvmField val activity : PaymentHistoryActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        (activity.findCachedViewById(R.id.vp_container) as ViewPager).post(PagePostAction(activity, position, 0))
    }
}
