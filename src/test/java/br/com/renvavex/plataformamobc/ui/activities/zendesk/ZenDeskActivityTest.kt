package br.com.renvavex.plataformamobc.ui.activities.zendesk

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The support screen, an empty activity as its code stands, opens under the app's theme. */
@RunWith(RobolectricTestRunner::class)
class ZenDeskActivityTest {
    @Test
    fun opensAndCloses() {
        val controller = Robolectric.buildActivity(ZenDeskActivity::class.java).setup()
        val activity = controller.get()
        assertFalse(activity.isFinishing)
        assertTrue(activity.window.decorView.isAttachedToWindow)
        activity.finish()
        assertTrue(activity.isFinishing)
        controller.destroy()
    }
}
