package app.model2

import android.view.View

// Placeholder for the excluded app/model2/ActionClickListener3.java (click dispatcher shared by several screens).
class ActionClickListener3(val target: Any?, val payload: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Case 6 as the real one (irreg): an irregularity row's pay button hands the vehicle to the screen.
        if (kind == 6) (target as app.adapters.IrregularityAdapter).cancelListener.onCancel(payload as Vehicle?)
    }
}
