package navigation

import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import br.com.renvavex.bikevitoria.R
import com.google.android.material.color.MaterialColors
import io.reactivex.Observable

/**
 * Screen-level navigation helpers: put a fragment in a screen's container (R.id.home), show a
 * dialog fragment, set the action bar's title; plus the theme colour helpers of the app's views.
 * An instance is the navigation module of the app component.
 */
class FragmentNavigator {

    companion object {

        private fun put(activity: AppCompatActivity, fragment: Fragment) {
            if (fragment is DialogFragment) {
                fragment.show(activity.supportFragmentManager, fragment.javaClass.simpleName)
            } else {
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.home, fragment, fragment.javaClass.simpleName)
                    .commit()
            }
        }

        @JvmStatic fun showFragment(activity: AppCompatActivity, fragment: Fragment) = put(activity, fragment)
        @JvmStatic fun addFragment(activity: AppCompatActivity, fragment: Fragment) = put(activity, fragment)
        @JvmStatic fun replace(activity: AppCompatActivity, fragment: Fragment) = put(activity, fragment)
        @JvmStatic fun replaceFragment(activity: AppCompatActivity, fragment: Fragment) = put(activity, fragment)
        @JvmStatic fun navigateTo(activity: AppCompatActivity, fragment: Fragment) = put(activity, fragment)
        @JvmStatic fun open(activity: AppCompatActivity, fragment: Fragment) = put(activity, fragment)
        @JvmStatic fun show(activity: AppCompatActivity, fragment: Fragment) = put(activity, fragment)
        @JvmStatic fun showDialog(activity: AppCompatActivity, fragment: Fragment) = put(activity, fragment)

        /** Shows the back arrow and title in the action bar and returns the action bar. */
        @JvmStatic fun setupToolbar(activity: AppCompatActivity, title: String): ActionBar {
            val actionBar = activity.supportActionBar!!
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = title
            return actionBar
        }

        @JvmStatic fun setTitle(activity: AppCompatActivity, title: String) { setupToolbar(activity, title) }
        @JvmStatic fun setToolbarTitle(activity: AppCompatActivity, title: String) { setupToolbar(activity, title) }
        @JvmStatic fun addFragment(activity: AppCompatActivity, title: String) { setupToolbar(activity, title) }

        /** The theme's colour for attr, as the view's context resolves it. */
        @JvmStatic fun getThemeColor(view: View, attr: Int): Int = MaterialColors.getColor(view, attr)

        /** overlay drawn with alpha over background. */
        @JvmStatic fun layer(background: Int, overlay: Int, alpha: Float): Int = MaterialColors.layer(background, overlay, alpha)

        /** The items of list, one by one. */
        @JvmStatic fun <T : Any> fromList(list: Iterable<T>): Observable<T> = Observable.fromIterable(list)

        /** The stations screens' presenter (ws28, ws41) of a component's module. */
        @JvmStatic fun providePresenter(module: data.DataModule): app.cytador.StationPresenter =
            app.cytador.CytaDorPresenterImpl(app.cytador.LoginModel())

        @JvmStatic fun provide(module: data.DataModule): app.cytador.StationPresenter = providePresenter(module)

        /** The same presenter for a screen that holds only its context (the bike tickets tab). */
        @JvmStatic fun createStationPresenter(context: android.content.Context?): app.cytador.StationPresenter =
            app.cytador.CytaDorPresenterImpl(app.cytador.LoginModel())
    }
}

/** The sign-up screen's form: shows a fragment (the token dialog) over the screen. */
fun navigateTo(context: AppCompatActivity, fragment: Fragment) = FragmentNavigator.navigateTo(context, fragment)
