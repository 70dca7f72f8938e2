package br.com.renvavex.plataformamobc.ui.activities.irregularity

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded IrregularityPopupActivity.kt (opened after log-in when the user has irregularities).
class IrregularityPopupActivity : AppCompatActivity()
