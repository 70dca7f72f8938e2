package br.com.renvavex.plataformamobc.ui.activities.video

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded RegistrationInstructionsVideoActivity.kt (opened after log-in when the user has a video popup).
class RegistrationInstructionsVideoActivity : AppCompatActivity()
