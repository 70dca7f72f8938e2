package app.util

import android.content.Context
import androidx.core.content.ContextCompat
import br.com.renvavex.bikevitoria.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Count badges on the bottom tabs. */
object BadgeHelper {

    /** Shows text (a count) on the badge of the tab itemId, creating the badge if needed. */
    fun showBadge(context: Context, navigation: BottomNavigationView, itemId: Int, text: String) {
        val badge = navigation.getOrCreateBadge(itemId)
        badge.backgroundColor = ContextCompat.getColor(context, R.color.colorPrimary)
        badge.text = text
        badge.isVisible = true
    }
}
