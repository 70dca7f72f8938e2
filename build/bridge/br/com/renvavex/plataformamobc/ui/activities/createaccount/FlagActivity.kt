package br.com.renvavex.plataformamobc.ui.activities.createaccount

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded FlagActivity.kt (country picker of the log-in and sign-up screens).
class FlagActivity : AppCompatActivity()
