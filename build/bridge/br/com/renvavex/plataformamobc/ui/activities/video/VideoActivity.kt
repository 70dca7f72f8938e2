package br.com.renvavex.plataformamobc.ui.activities.video

import ui.base.BaseActivity

// Placeholder for the excluded VideoActivity (inbox VIDEO action).
class VideoActivity : BaseActivity()
