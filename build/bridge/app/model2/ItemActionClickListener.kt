package app.model2

import android.view.View

// Placeholder (hist) for the knot's excluded app/model2/ItemActionClickListener.java: lets
// UsageExtractAdapter's rows (case 3) compile; the tap does nothing until the real dispatcher is in.
class ItemActionClickListener(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {}
}
