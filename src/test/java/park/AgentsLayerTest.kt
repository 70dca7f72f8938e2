/*
 * Robolectric test that puts two coordinates into the test backend's agent list, starts the app
 * logged in through the splash into MainActivity, then reads the marker positions off the content
 * fragment's map. The finally block empties the agent list, so later tests start without these
 * agents.
 */
package park

import app.map.MapsFragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.AppStart
import java.time.Duration

/** The map's agents layer: the parking agents on duty that ws13 lists get a marker each. */
@RunWith(RobolectricTestRunner::class)
class AgentsLayerTest {

    @Test
    fun agentsOnDutyAreMarkedOnTheMap() {
        val state = AppStart.state()
        // Phone and email are built from System.nanoTime so this run's account differs from
        // accounts already in the shared state.
        val account = state.createAccount("Lia Vaga", "2797${System.nanoTime() % 10_000_000}", "${System.nanoTime()}@x.com", "senha1")
        state.agents.add(doubleArrayOf(-20.3155, -40.3128))
        state.agents.add(doubleArrayOf(-20.3190, -40.3380))
        try {
            AppStart.loggedIn(account)
            val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
            AppStart.idle(Duration.ofSeconds(1))
            val map = main.supportFragmentManager.findFragmentById(R.id.content) as MapsFragment
            val shown = map.map!!.markers.map { it.position }
            // containsAll lets the map hold other markers too; the failure message lists every
            // position that was found.
            assertTrue(shown.toString(), shown.containsAll(listOf(LatLng(-20.3155, -40.3128), LatLng(-20.3190, -40.3380))))
        } finally {
            state.agents.clear()
        }
    }
}
