package app.model2

import android.view.View

// Placeholder for the excluded app/model2/ActionClickListener.kt (the shared click dispatcher): lets
// the video screen (VideoFragment's back button, case 15) compile; the click does nothing until the
// real dispatcher is in the build.
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {
    constructor(target: Any) : this(target, 21) // park: the plate removal dialog's "no" (case 21)

    override fun onClick(view: View?) {}
}
