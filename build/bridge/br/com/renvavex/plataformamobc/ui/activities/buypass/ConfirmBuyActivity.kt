package br.com.renvavex.plataformamobc.ui.activities.buypass

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded br/com/renvavex/plataformamobc/ui/activities/buypass/ConfirmBuyActivity.kt (J26, bike2),
// which the open-rates screen (J27) starts.
class ConfirmBuyActivity : AppCompatActivity()
