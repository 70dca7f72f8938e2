package app.model2

import android.view.View

// Placeholder for the excluded app/model2/DialogClickListener.java (knots' click dispatcher): lets the video
// instructions screen compile; the click does nothing until the real dispatcher is in the build.
class DialogClickListener(val target: Any, val payload: Any?, val selector: Int) : View.OnClickListener {
    override fun onClick(view: View?) {}
}
