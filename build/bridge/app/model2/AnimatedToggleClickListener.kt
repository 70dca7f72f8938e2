package app.model2

import android.view.View

// Placeholder (irreg) for park's excluded app/model2/AnimatedToggleClickListener.java (the irregularity rows'
// detail toggle, app.adapters.IrregularityAdapter); the click does nothing until the real file is in.
class AnimatedToggleClickListener(val owner: Any?, val first: Any?, val second: Any?, val third: Any?, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {}
}
