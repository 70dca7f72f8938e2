package br.com.renvavex.plataformamobc.ui.activities.video

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded br/com/renvavex/plataformamobc/ui/activities/video/VideoActivity.kt.
class VideoActivity : AppCompatActivity()
