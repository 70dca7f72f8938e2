package app.model2

import android.view.View

// Placeholder for the excluded app/model2/ActionClickListener.kt (click dispatcher shared by many screens).
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {}
}
