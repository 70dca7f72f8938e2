package app.model2

import android.view.View

// Placeholder for the excluded app/model2/ActionClickListener3.java (click dispatcher shared by several screens).
class ActionClickListener3(val target: Any?, val payload: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {}
}
