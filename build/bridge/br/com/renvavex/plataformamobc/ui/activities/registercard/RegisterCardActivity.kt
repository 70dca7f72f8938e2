package br.com.renvavex.plataformamobc.ui.activities.registercard

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded br/com/renvavex/plataformamobc/ui/activities/registercard/RegisterCardActivity.kt.
class RegisterCardActivity : AppCompatActivity()
