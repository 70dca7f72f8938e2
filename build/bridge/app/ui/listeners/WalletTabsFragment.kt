package app.ui.listeners

import androidx.fragment.app.Fragment

// Placeholder for the excluded app/ui/listeners/WalletTabsFragment.kt (pay's: the menu's wallet and cards entries).
class WalletTabsFragment : Fragment()
