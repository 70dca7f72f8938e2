package br.com.renvavex.plataformamobc.ui.activities.detailhistoric

import androidx.appcompat.app.AppCompatActivity

// Placeholder (hist) for bike's excluded DetailHistoricBikeActivity.kt: the ride history list
// (UsageHistoryFragment) starts it for the tapped ride.
class DetailHistoricBikeActivity : AppCompatActivity()
