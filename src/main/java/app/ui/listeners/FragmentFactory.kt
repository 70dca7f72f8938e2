package app.ui.listeners

import androidx.fragment.app.Fragment

/**
 * The wallet's first page for the cities that show a general tab: the overview tab (balance,
 * credit, tickets, buttons) for the wallet type the menu opened the wallet with.
 */
object FragmentFactory {
    @JvmStatic
    fun create(walletType: Int): Fragment = GeneralTabFragment.newInstance(walletType)
}
