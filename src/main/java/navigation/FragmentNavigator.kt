package navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import br.com.renvavex.bikevitoria.R

/**
 * Fragment and title helpers of the screens that host a fragment: the fragment goes into the
 * layout's view with id container.
 */
object FragmentNavigator {

    @JvmStatic
    fun addFragment(activity: AppCompatActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
    }

    @JvmStatic
    fun replace(activity: AppCompatActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /** The screen's title, shown in its action bar. */
    @JvmStatic
    fun setTitle(activity: AppCompatActivity, title: String) {
        activity.title = title
    }
}
