package app.util

import android.content.SharedPreferences
import android.preference.PreferenceManager
import br.com.renvavex.plataformamobc.PlataformaMobcApplication

/**
 * The application's default preferences, where the push service keeps the messaging token
 * ("firebaseToken") until a screen copies it into the PreferenceStore.
 */
object PreferencesProvider {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getPrefs(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(PlataformaMobcApplication.instance!!)
}
