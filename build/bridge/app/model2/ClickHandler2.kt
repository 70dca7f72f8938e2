package app.model2

import android.content.Intent
import android.view.View
import app.ui.listeners.CreditCardsFragment
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

// Placeholder for the excluded app/model2/ClickHandler2.kt (knots' shared click dispatcher): lets the about
// screens compile; case 28 (the cards tab's new card button) opens the card form under request code 2 as the
// real case does; other clicks do nothing until the real dispatcher is in the build.
class ClickHandler2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 28) (target as CreditCardsFragment).let { it.startActivityForResult(Intent(it.context, RegisterCardActivity::class.java), 2) }
    }
}
