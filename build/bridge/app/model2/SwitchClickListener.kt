package app.model2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.UsageHistoryAdapter

// Placeholder (hist) for park's excluded app/model2/SwitchClickListener.java. Case 1 is the real one:
// a ride row of UsageHistoryAdapter goes to the adapter's click listener (the history screen opens its detail).
class SwitchClickListener(val first: Any?, val second: Any?, val third: Any?, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode == 1) (first as UsageHistoryAdapter).clickListener.bindView((second as RecyclerView.ViewHolder).itemView, third as BikeRide)
    }
}
