package app.vehicle2

import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Selects the bottom tab itemId of the main screen, which opens that tab (run on the main thread). */
class SelectTabAction(private val activity: MainActivity, private val itemId: Int, private val kind: Int) : Runnable {

    override fun run() {
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = itemId
    }
}
