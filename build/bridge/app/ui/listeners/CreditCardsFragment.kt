package app.ui.listeners

import androidx.fragment.app.Fragment

// Placeholder for the excluded app/ui/listeners/CreditCardsFragment.kt (s3-card's: the wallet's cards page,
// which WalletTabsFragment and WalletFragment show).
class CreditCardsFragment : Fragment()
