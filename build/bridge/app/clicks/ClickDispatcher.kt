package app.clicks

import android.view.View

// Placeholder for the excluded app/clicks/ClickDispatcher.java (click dispatcher shared by many screens).
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {}
}
