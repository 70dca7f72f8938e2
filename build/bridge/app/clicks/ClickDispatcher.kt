package app.clicks

import android.view.View

// Placeholder for the excluded app/clicks/ClickDispatcher.java (click cases of many screens).
class ClickDispatcher(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {}
}
