package app.model2

import android.view.View

// Placeholder for the excluded app/model2/ActionClickListener2.java (knots' shared click dispatcher):
// lets the chatbot screen compile; its send button (case 3) does nothing until the real one is in.
class ActionClickListener2(val target: Any, val payload: Any?, val selector: Int) : View.OnClickListener {
    override fun onClick(view: View) {}
}
