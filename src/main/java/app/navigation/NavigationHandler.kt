package app.navigation

import android.view.MenuItem
import androidx.fragment.app.Fragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom tabs of MainActivity: park and bike show the map (parking or bike layers), option the
 * usage tab and renvavex the menu. A tab change drops the screens opened over the previous tab.
 */
class NavigationHandler(private val activity: MainActivity, private val kind: Int) :
    BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val fragment: Fragment = when (item.itemId) {
            R.id.nav_park -> activity.activityResultManager.apply { vehicleMode = 0 }
            R.id.nav_bike -> activity.activityResultManager.apply { vehicleMode = 1 }
            R.id.nav_option -> activity.dialogHelper
            R.id.nav_renvavex -> activity.sessionHelper
            else -> return false
        }
        val fm = activity.supportFragmentManager
        fm.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        if (fragment.isAdded) {
            // The map stays on screen between park and bike; only its layers change.
            if (fragment === activity.activityResultManager) activity.activityResultManager.loadKml(activity.activityResultManager.vehicleMode)
        } else {
            fm.beginTransaction().replace(R.id.content, fragment, fragment.javaClass.simpleName).commit()
        }
        return true
    }
}
