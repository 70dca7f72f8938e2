package app.ui.listeners

import androidx.fragment.app.Fragment

// Placeholder for the excluded app/ui/listeners/WalletTabsFragment.kt (pay's: the menu's wallet and cards entries).
class WalletTabsFragment : Fragment() {
    interface Callback { fun run() } // what the cards tab implements
}
