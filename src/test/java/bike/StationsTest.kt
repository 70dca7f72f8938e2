package bike

import android.app.Activity
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.cytador.CytaDorListFragment
import app.map.MapsFragment
import app.model2.CytaDor
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.AppStart

/** The map's stations button lists the stations (ws28), marks favourites (ws41) and hands a picked station back to the map. */
@RunWith(RobolectricTestRunner::class)
class StationsTest {

    @Test
    fun stationsAreListedMarkedAndPicked() {
        val account = BikeApp.loggedInAccount("Rui Bike")
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val map = main.supportFragmentManager.findFragmentById(R.id.content) as MapsFragment
        map.requireView().findViewById<android.view.View>(R.id.btn_stations).performClick()
        val screen = AppStart.follow(main, CytaDorActivity::class.java)
        val state = BikeApp.state()
        val texts = AppStart.texts(screen)
        assertTrue(texts, texts.contains(state.station("1").name) && texts.contains(state.station("2").name))

        // Two favourites from the all-stations tab: kept by the server, listed by the favourites tab.
        val all = screen.findViewById<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<RecyclerView>(R.id.rv_list)
        favourite(all, 0, true)
        favourite(all, 1, true)
        assertEquals(listOf("1", "2"), account.favourites)
        val favs = screen.supportFragmentManager.fragments.filterIsInstance<CytaDorListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(2, favs.adapter!!.itemCount)
        // Unmarking one takes it off again.
        favourite(all, 0, false)
        assertEquals(listOf("2"), account.favourites)
        assertEquals(1, favs.adapter!!.itemCount)

        // A search with no match lists nothing; the station's name lists it; a tap hands it back to the map.
        val search = screen.findViewById<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<android.widget.EditText>(R.id.edt_search)
        search.setText("zzz")
        BikeApp.idle()
        assertEquals(0, all.adapter!!.itemCount)
        search.setText(state.station("2").name)
        BikeApp.idle()
        all.measure(0, 0); all.layout(0, 0, 1080, 1920)
        assertEquals(1, all.adapter!!.itemCount)
        all.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val picked = shadowOf(screen).resultIntent.getParcelableExtra<CytaDor>("station")!!
        assertEquals(2, picked.stationId)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult?.intent ?: android.content.Intent(main, CytaDorActivity::class.java),
            Activity.RESULT_OK, shadowOf(screen).resultIntent)
        BikeApp.idle()
        assertEquals(2, map.selectedStation.stationId)
    }

    /** A favourite taken off in the favourites tab: the all-stations tab reloads (ws28) and shows it unmarked. */
    @Test
    fun favouriteTakenOffInItsTabIsUnmarkedInTheFullList() {
        val account = BikeApp.loggedInAccount("Rui Bike")
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val map = main.supportFragmentManager.findFragmentById(R.id.content) as MapsFragment
        map.requireView().findViewById<android.view.View>(R.id.btn_stations).performClick()
        val screen = AppStart.follow(main, CytaDorActivity::class.java)
        val all = screen.findViewById<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<RecyclerView>(R.id.rv_list)
        favourite(all, 0, true)
        val favs = screen.supportFragmentManager.fragments.filterIsInstance<CytaDorListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rv_list)
        favourite(favs, 0, false)
        assertEquals(emptyList<String>(), account.favourites)
        all.measure(0, 0); all.layout(0, 0, 1080, 1920)
        assertFalse(all.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.btn_favorite).isChecked)
    }

    private fun favourite(list: RecyclerView, row: Int, on: Boolean) {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // A tap on the row's check toggles it and hands the new state on (ItemActionClickListener case 1).
        val check = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<CheckBox>(R.id.btn_favorite)
        if (check.isChecked != on) check.performClick()
        BikeApp.idle()
    }
}
