/*
 * Checks that VideoActivity plays the video whose URI it gets under the "name_video" extra, and
 * that it keeps the position across a stop. open builds the Intent and drives the activity through
 * create, start and resume, so a player exists when it returns. player reads whichever player the
 * exoplayer view holds at that moment. Because of that, the second read after restarting can see a
 * newly built player. A second case uses a resource that cannot be opened and expects an idle
 * player that carries an error.
 */
package br.com.renvavex.plataformamobc.ui.activities.video

import android.content.Intent
import android.os.Looper
import br.com.renvavex.bikevitoria.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The registration video opens as the instructions screen starts it (extra "name_video" with
 * the user's videoPopup.layout.urlVideo, the raw placeholder the stand-in names), plays, and
 * resumes where it stopped.
 */
@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {

    /**
     * Robolectric's setup() runs the lifecycle up to resume, so the activity has built its player
     * before the test reads it. A null name is put into the extra as it is.
     */
    private fun open(name: String?) = Robolectric.buildActivity(VideoActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java).putExtra("name_video", name)).setup()

    /**
     * The !! fails the test with an exception if the view has no player attached.
     */
    private fun player(activity: VideoActivity): SimpleExoPlayer =
        activity.findViewById<SimpleExoPlayerView>(R.id.exoplayer).player!!

    @Test
    fun playsTheVideoAndResumesWhereItStopped() {
        val controller = open("android.resource://br.com.renvavex.bikevitoria/raw/video_cadastro")
        val first = player(controller.get())
        assertEquals(SimpleExoPlayer.STATE_READY, first.playbackState)
        assertEquals(24L, first.mediaBytes)
        assertTrue(first.playWhenReady)

        // Advances the main looper's clock by five seconds so playback moves on. The later check
        // that the position is at least 5000 ms depends on this advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        controller.pause().stop()
        assertTrue(first.isReleased)

        controller.start().resume()
        val second = player(controller.get())
        // This is an identity check: after the restart the view must hold a newly built player,
        // not the released one.
        assertTrue(second !== first)
        assertTrue(second.currentPosition >= 5000)
    }

    @Test
    fun aVideoThatCannotBeOpenedLeavesThePlayerIdle() {
        val controller = open("android.resource://br.com.renvavex.bikevitoria/raw/sem_video")
        val player = player(controller.get())
        assertEquals(SimpleExoPlayer.STATE_IDLE, player.playbackState)
        assertNotNull(player.playbackError)
    }
}
