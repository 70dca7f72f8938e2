/*
 * At the start of each menu animation, shows the filter icon if the menu reports itself opened,
 * otherwise the close icon.
 */
package app.payment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import br.com.renvavex.bikevitoria.R
import com.github.clans.fab.FloatingActionMenu

internal class FabMenuAnimatorListener(private val menu: FloatingActionMenu) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        menu.menuIconView.setImageResource(if (menu.isOpened) R.drawable.ic_filter else R.drawable.ic_close)
    }
}
