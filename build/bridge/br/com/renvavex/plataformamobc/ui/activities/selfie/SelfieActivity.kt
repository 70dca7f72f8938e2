package br.com.renvavex.plataformamobc.ui.activities.selfie

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded br/com/renvavex/plataformamobc/ui/activities/selfie/SelfieActivity.kt (idcheck's J41),
// which the QR release screen (J28, bike2) starts when the user's selfie check asks for it.
class SelfieActivity : AppCompatActivity()
