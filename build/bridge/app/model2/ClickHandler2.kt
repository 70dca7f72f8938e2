package app.model2

import android.view.View

// Placeholder for the excluded app/model2/ClickHandler2.kt (knots' shared click dispatcher): lets the about
// screens compile; the click does nothing until the real dispatcher is in the build.
class ClickHandler2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {}
}
