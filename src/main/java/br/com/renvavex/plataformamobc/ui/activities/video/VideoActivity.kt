/*
 * Hosts one VideoFragment for the video named in the launching intent's "name_video" extra,
 * passing an empty name when the extra is absent. On first creation it resets VideoPlayer's shared
 * resume window, position and play-when-ready flag, so playback starts at the beginning. After a
 * recreation both the existing fragment and the saved resume state are kept.
 */
package br.com.renvavex.plataformamobc.ui.activities.video

import android.os.Bundle
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import navigation.FragmentNavigator
import app.video.VideoFragment
import app.video.VideoPlayer

class VideoActivity : BaseActivity() {
    private var videoName: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        intent?.let {
            videoName = it.getStringExtra(VIDEO_NAME)
        }
        if (savedInstanceState == null) {
            VideoPlayer.resumeWindow = 0
            VideoPlayer.resumePosition = 0L
            VideoPlayer.resumePlayWhenReady = true
            FragmentNavigator.replace(
                this,
                VideoFragment.createInstance(
                    videoName = videoName ?: ""
                )
            )
        }
    }

    companion object {
        private const val VIDEO_NAME = "name_video"
    }
}
