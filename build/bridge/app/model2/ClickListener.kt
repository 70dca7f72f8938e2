package app.model2

import android.view.View

// Placeholder for the excluded app/model2/ClickListener.kt (click dispatcher shared by several screens).
class ClickListener(val target: Any?, val payload: Any?, val discriminator: Int) : View.OnClickListener {
    override fun onClick(view: View) {}
}
