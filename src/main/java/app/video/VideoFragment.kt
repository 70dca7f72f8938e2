/*
 * Shows one named video full screen and ties a VideoPlayer's life to the fragment's lifecycle. On
 * API 24 and up, a player is built in onStart and released in onStop. Below 24, it is built in
 * onResume and released in onPause, and onResume also builds one whenever none exists. Each new
 * VideoPlayer resumes from the position that the last released one saved in its shared companion
 * fields.
 */
package app.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.model2.ActionClickListener
import br.com.renvavex.bikevitoria.R
import com.google.android.exoplayer2.util.Util
import logging.BaseFragment

class VideoFragment: BaseFragment() {
    companion object {
        /** The fragment that plays videoName, given to it as the "name_video" argument. */
        fun createInstance(videoName: String): VideoFragment {
            val fragment = VideoFragment()
            fragment.arguments = Bundle().apply { putString("name_video", videoName) }
            return fragment
        }
    }

    /**
     * Replaced by a new VideoPlayer on each start or resume that builds one. The old one is
     * dropped after release.
     */
    private var player: VideoPlayer? = null

    private var videoName: String? = null

    private var view : View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so videoName and player survive while
        // onCreateView inflates a new view.
        retainInstance = true
        if (arguments != null) {
            videoName = requireArguments().getString("name_video")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_video, container, false)

        view?.findViewById<ImageButton>(R.id.bt_back)?.setOnClickListener(ActionClickListener(this, 15))

        return view
    }

    override fun onPause() {

        super.onPause()
        // Below API 24, release happens on pause. From 24 up it waits for onStop, because a paused
        // activity can stay visible in multi-window mode.
        if (Util.SDK_INT < 24) {
            player?.releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()

        // These flags hide the status and navigation bars in sticky immersive mode. They are set
        // before the player is built below, so they only reach a player view that already exists.
        player?.playerView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // Also builds a player whenever none exists yet, whatever Util.a is.
        if (Util.SDK_INT < 24 || player == null) {
            // If view is null, player stays null and initializePlayer is skipped. A missing
            // videoName is passed on as an empty string.
            player = view?.let { return@let VideoPlayer(requireActivity() , it, videoName ?: "") }
            player?.initializePlayer()
        }
    }

    override fun onStart() {
        super.onStart()

        if (Util.SDK_INT >= 24) {
            // Builds a fresh player on every start. By the following onResume, player is non-null,
            // so the block there does not build another one on these versions.
            player = view?.let { return@let VideoPlayer(requireActivity(), it, videoName ?: "") }
            player?.initializePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            // Saves the position in VideoPlayer's shared fields so that the player built in the
            // next onStart continues from it.
            player?.releasePlayer()
        }
    }

    override fun onDestroyView() {
        // Only calls super. The view field keeps the old view until onCreateView replaces it.
        super.onDestroyView()
    }
}
