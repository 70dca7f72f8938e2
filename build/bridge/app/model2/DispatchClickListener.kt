package app.model2

import android.view.View
import app.adapters.CreditCardAdapter

// Placeholder for the excluded app/model2/DispatchClickListener.java (knots' click dispatcher): case 5 (a card's
// remove button) hands the card to the list's listener as the real case does; other cases do nothing yet.
class DispatchClickListener(val target: Any?, val payload: Any?, val selector: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (selector == 5) (target as CreditCardAdapter).actionListener.onCardRemove(payload as CreditCard)
    }
}
