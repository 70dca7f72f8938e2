package br.com.renvavex.plataformamobc.ui.activities.webview

import ui.base.BaseActivity

// Placeholder for the excluded BrowserActivity (in-app browser: debit page, links).
class BrowserActivity : BaseActivity()
