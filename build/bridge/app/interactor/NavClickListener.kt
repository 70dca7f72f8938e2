package app.interactor

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

// Placeholder for the knot's excluded app/interactor/NavClickListener.java (it waits for CreditCardsFragment):
// the new purchase screen's vehicle row goes back (kind 0); its new-card button opens card registration (result 2).
class NavClickListener(val activity: ConfirmNewBuyZaeActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) return activity.onBackPressed()
        activity.intent = Intent(activity, RegisterCardActivity::class.java)
        activity.startActivityForResult(activity.intent, 2)
    }
}
