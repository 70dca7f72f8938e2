package app.model2

import android.view.View

// Placeholder for the excluded app/model2/ClickHandler.kt (click dispatcher shared by many screens).
class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {}
}
