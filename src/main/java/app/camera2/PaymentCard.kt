package app.camera2

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

/**
 * Observes the wallet's page state (PassViewModel.stateLiveData) for WalletFragment's pager
 * (kind 13): a change turns the pager to its cards page, as the wallet tabs do.
 */
class PaymentCard(private val viewPager: ViewPager, private val kind: Int) : Observer<String> {
    override fun onChanged(value: String) {
        when (kind) {
            else -> viewPager.currentItem = 1
        }
    }
}
