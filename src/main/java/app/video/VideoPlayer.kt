package app.video

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import br.com.renvavex.bikevitoria.R
import com.google.android.exoplayer2.ui.SimpleExoPlayerView

class VideoPlayer(

        var activity: Activity,
        var rootView: View?,
        var videoUrl: String
) {

    /**
     * Resume state lives in the companion, so all instances share it. A newly built VideoPlayer
     * starts from what the last release saved.
     */
    companion object {
        private var resumeWindow: Int = 0
        private var resumePosition : Long = 0
    }

    var playerView: SimpleExoPlayerView? = null
    private var player: b9.a0_2? = null
    private var playWhenReady :Boolean = true
    private var playerViewId = R.id.exoplayer

    fun initializePlayer() {

        val bandwidthMeter  = fa.k_2()
        val videoTrackSelection  = da.a_2.a_3(bandwidthMeter)
        val trackSelector  = da.c_2(videoTrackSelection)
        val context: Context = activity
        val renderersFactory  = f4.a_2(activity)
        val loadControl  = b9.d_2()
        player =  b9.a0_2(renderersFactory, trackSelector, loadControl)

        // If rootView is null or lacks the view, the safe call gives null and this cast then
        // throws.
        playerView = rootView?.findViewById<View>(playerViewId) as SimpleExoPlayerView

        playerView?.requestFocus()

        playerView?.setPlayer(player)

        val agent = getCloudinaryExoPlayerVersion(context)

        val mediaSource  = getMediaSourceFromUrl(agent)

        player?.f(playWhenReady)
        player?.k(resumeWindow, resumePosition)
        player?.a(mediaSource)
    }


    private fun getCloudinaryExoPlayerVersion(context: Context): String? {
        // Falls back to "?" when the package lookup fails. versionName itself may still be null.
        var version: String? = "?"
        try {
            val packageName = context.packageName
            val info = context.packageManager.getPackageInfo(packageName, 0)
            version = info.versionName
        } catch (pnfe: PackageManager.NameNotFoundException) {
            // the version stays "?"
        }

        return "CloudinaryExoplayer" + "/"+version + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.7.1"
    }

    private fun getMediaSourceFromUrl(agent: String?): s9.c_2 {
        val defaultHttpDataSourceFactory  =fa.m_2(activity, agent)
        val extractorsFactory  = f9.c_2()
        val dataUrl  = videoUrl

        return s9.c_2(Uri.parse(dataUrl), defaultHttpDataSourceFactory, extractorsFactory)
    }

    fun releasePlayer() {
        // Does nothing when no player exists, so a second call in a row has no effect.
        if (player != null) {
            // Values are read from player before it is released and cleared. The saved values feed
            // the next initializePlayer.
            playWhenReady = player!!.n()
            resumePosition = player!!.A()
            resumeWindow = player!!.x()
            player!!.b()
            player = null
        }
    }
}
