/*
 * Builds an ExoPlayer that streams one video URI into the player view found in rootView, and saves
 * its playback state on release. The companion fields are shared by every VideoPlayer.
 * releasePlayer writes the window, position and play-when-ready flag there, and the next
 * initializePlayer, on any instance and for any URL, seeks to them. initializePlayer must run
 * before releasePlayer has anything to save. A second releasePlayer call does nothing.
 */
package app.video

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import br.com.renvavex.bikevitoria.R
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.SimpleExoPlayer

class VideoPlayer(

        var activity: Activity,
        var rootView: View?,
        var videoUrl: String
) {

    companion object {
        /**
         * Static, so one saved position is shared by all players, not one per video.
         */
        var resumeWindow: Int = 0
        var resumePosition : Long = 0
        var resumePlayWhenReady: Boolean = true
    }

    var playerView: SimpleExoPlayerView? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Read once, when the instance is constructed, from the shared field.
     */
    private var playWhenReady :Boolean = resumePlayWhenReady
    private var playerViewId = R.id.exoplayer

    fun initializePlayer() {

        // The bandwidth meter feeds adaptive track selection, which chooses video tracks according
        // to the measured throughput.
        val bandwidthMeter  = com.google.android.exoplayer2.upstream.DefaultBandwidthMeter()
        val videoTrackSelection  = com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector  = com.google.android.exoplayer2.trackselection.DefaultTrackSelector(videoTrackSelection)
        val context: Context = activity
        val renderersFactory  = com.google.android.exoplayer2.DefaultRenderersFactory(activity)
        val loadControl  = com.google.android.exoplayer2.DefaultLoadControl()
        player =  SimpleExoPlayer(renderersFactory, trackSelector, loadControl)

        // rootView must contain a SimpleExoPlayerView with this id. If rootView is null or the
        // view is missing, this non-null cast throws.
        playerView = rootView?.findViewById<View>(playerViewId) as SimpleExoPlayerView

        playerView?.requestFocus()

        playerView?.setPlayer(player)

        val agent = getCloudinaryExoPlayerVersion(context)

        val mediaSource  = getMediaSourceFromUrl(agent)

        // The play flag and the seek are set before prepare, so loading starts at the saved window
        // and position. The first player starts at window 0, position 0, playing.
        player?.setPlayWhenReady(playWhenReady)
        player?.seekTo(resumeWindow, resumePosition)
        player?.prepare(mediaSource)
    }


    /**
     * Builds the HTTP user agent from the app's versionName. For example, version 3.2 on Android 9
     * gives "CloudinaryExoplayer/3.2 (Linux;Android 9) ExoPlayerLib/2.7.1". If the package lookup
     * fails, "?" stands in for the version.
     */
    private fun getCloudinaryExoPlayerVersion(context: Context): String? {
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

    private fun getMediaSourceFromUrl(agent: String?): com.google.android.exoplayer2.source.ExtractorMediaSource {
        // DefaultDataSourceFactory opens the URI by its scheme and sends agent as the user agent
        // on HTTP requests.
        val defaultHttpDataSourceFactory  =com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(activity, agent)
        val extractorsFactory  = com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()
        val dataUrl  = videoUrl

        // ExtractorMediaSource plays progressive single-file media. The URI is parsed from
        // videoUrl as given, so an empty name gives an empty URI.
        return com.google.android.exoplayer2.source.ExtractorMediaSource(Uri.parse(dataUrl), defaultHttpDataSourceFactory, extractorsFactory)
    }

    fun releasePlayer() {
        if (player != null) {
            // Saves state before release, because the player's getters can no longer be used
            // afterwards.
            playWhenReady = player!!.getPlayWhenReady()
            resumePlayWhenReady = playWhenReady
            resumePosition = player!!.getCurrentPosition()
            resumeWindow = player!!.getCurrentWindowIndex()
            player!!.release()
            // Setting this to null makes a repeated release do nothing. Playback needs
            // initializePlayer to run again.
            player = null
        }
    }
}
