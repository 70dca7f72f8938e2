package app.model2

import android.view.View
import app.model.ParkingAction
import refs.Holder

// Placeholder for the excluded app/model2/ActionClickListener3.java (click dispatcher shared by several screens).
// Case 1 is the real one (car): the vehicle card's add-time/deactivate label sends the action its holder names.
class ActionClickListener3(val target: Any?, val payload: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) (target as CarView).buttonCallback.onAction(target.vehicle, (payload as Holder<*>).value as ParkingAction)
        // Case 6 as the real one (irreg): an irregularity row's pay button hands the vehicle to the screen.
        if (kind == 6) (target as app.adapters.IrregularityAdapter).cancelListener.onCancel(payload as Vehicle?)
    }
}
