package br.com.renvavex.plataformamobc.ui.activities.webview

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded br/com/renvavex/plataformamobc/ui/activities/webview/BrowserActivity.kt.
class BrowserActivity : AppCompatActivity()
