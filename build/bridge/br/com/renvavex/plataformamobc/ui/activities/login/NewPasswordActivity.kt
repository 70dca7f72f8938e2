package br.com.renvavex.plataformamobc.ui.activities.login

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded NewPasswordActivity.kt (password recovery, opened from the log-in screen).
class NewPasswordActivity : AppCompatActivity()
