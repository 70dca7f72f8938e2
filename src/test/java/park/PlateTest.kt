package park

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.parse.PreferenceStore
import app.vehicle.RegisterTabsFragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testutil.AppStart
import java.time.Duration

/**
 * The menu's vehicles entry (RegisterTabsFragment) lists the plates the start stored; the
 * delete icon asks in a dialog and removes one (ws6); the form's tab registers a new plate (ws5).
 */
@RunWith(RobolectricTestRunner::class)
class PlateTest {

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun removesAPlateAndRegistersOne() {
        val state = AppStart.state()
        val account = state.createAccount("Paulo Lima", "27988882001", "paulo@example.com", "segredo1")
        state.addVehicle(account, "ABC1D23", "C")
        state.addVehicle(account, "DEF4G56", "C")
        AppStart.loggedIn(account)
        val main = AppStart.follow(AppStart.startSplash(), MainActivity::class.java)
        val store = PreferenceStore(main)

        val tabs = RegisterTabsFragment()
        main.supportFragmentManager.beginTransaction().replace(R.id.content, tabs).commit()
        AppStart.idle(Duration.ofSeconds(1))
        val plates = laidOut(tabs.requireView().findViewById(R.id.plate_list_recyclerview))
        assertEquals(2, plates.adapter!!.itemCount)
        assertEquals("ABC1D23", plates.getChildAt(0).findViewById<TextView>(R.id.tv_title_ticket).text.toString())

        // The delete icon asks; "yes" removes the plate on the server, in the store and the list
        plates.getChildAt(0).findViewById<View>(R.id.img_delete).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        val dialog = tabs.childFragmentManager.findFragmentByTag("Remove_vehicle") as DialogFragment
        assertEquals("ABC1D23", dialog.requireView().findViewById<TextView>(R.id.tv_plate).text.toString())
        dialog.requireView().findViewById<View>(R.id.btn_yes).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        assertEquals(listOf("DEF4G56"), account.cars.map { it.plate })
        assertEquals(listOf("DEF4G56"), store.vehicles.map { it.licensePlate })
        assertEquals(1, laidOut(plates).adapter!!.itemCount)

        // No plate keeps the button off; a plate the server refuses shows its message
        val form = tabs.requireView()
        val button = form.findViewById<View>(R.id.bt_new_vehicle)
        assertFalse(button.isEnabled)
        val plate = form.findViewById<TextView>(R.id.editTextPlacaLetras)
        plate.text = "AB12"
        assertTrue(button.isEnabled)
        button.performClick()
        AppStart.idle(Duration.ofSeconds(1))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, account.cars.size)

        // a motorbike: its type card, then the plate; the app goes on to the park tab
        laidOut(form.findViewById(R.id.rv_vehicle)).getChildAt(1).findViewById<View>(R.id.cv_new_vehicle).performClick()
        AppStart.idle(Duration.ofSeconds(1))
        plate.text = "xyz9a87"
        form.findViewById<TextView>(R.id.tie_model).text = "Biz"
        form.findViewById<TextView>(R.id.tie_year).text = "2020"
        button.performClick()
        AppStart.idle(Duration.ofSeconds(1))
        assertEquals(listOf("DEF4G56", "XYZ9A87"), account.cars.map { it.plate })
        assertEquals("M", account.cars[1].type)
        assertEquals("Biz", account.cars[1].model)
        assertEquals(listOf("DEF4G56", "XYZ9A87"), store.vehicles.map { it.licensePlate })
        assertFalse(tabs.isAdded)
    }
}
