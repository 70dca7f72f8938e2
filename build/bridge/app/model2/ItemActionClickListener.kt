package app.model2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.OptionAdapter

// Placeholder for the knot's excluded app/model2/ItemActionClickListener.java (its case 1 names a station adapter no
// file holds). Modes 4 and up as the real ones: an option row's tap goes to its adapter's selector (the menu rows);
// UsageExtractAdapter's rows (case 3) do nothing until the real dispatcher is in.
class ItemActionClickListener(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind >= 4) (first as OptionAdapter).clickListener.bindView((second as RecyclerView.ViewHolder).itemView, third as Option)
    }
}
