package app.ui.listeners

import android.app.Activity
import android.view.View

// Placeholder for the excluded knot app/ui/listeners/DialogClickListener.java: as the ticket screen's back
// button (SubTabTicketActivity, mode 0) it ends the screen.
class DialogClickListener(val owner: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        (owner as Activity).finish()
    }
}
