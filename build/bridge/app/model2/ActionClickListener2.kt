package app.model2

import android.view.View
import app.adapters.VehicleAdapter2

// Placeholder for the excluded app/model2/ActionClickListener2.java (knots' shared click dispatcher):
// lets the chatbot screen compile; its send button (case 3) does nothing until the real one is in.
// Case 4 is the real one (park): a registered vehicle's delete icon asks the plate list to remove it.
class ActionClickListener2(val target: Any, val payload: Any?, val selector: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (selector == 4) (target as VehicleAdapter2).listener.onVehicleDeleted(payload as Vehicle)
    }
}
