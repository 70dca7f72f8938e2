package br.com.renvavex.plataformamobc.ui.fragments.wallet

import ui.base.BaseActivity

// Placeholder for the excluded br/com/renvavex/plataformamobc/ui/fragments/wallet/SubTabTicketActivity.kt (J32, pay),
// which the bike screen (ChooseBikeActivity, J30) opens once a bike is taken or reserved.
class SubTabTicketActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
