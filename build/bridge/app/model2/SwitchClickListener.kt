package app.model2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.UsageHistoryAdapter
import app.payment.Constants
import br.com.renvavex.bikevitoria.R
import refs.Holder

// Placeholder (hist) for park's excluded app/model2/SwitchClickListener.java. Case 1 is the real one:
// a ride row of UsageHistoryAdapter goes to the adapter's click listener (the history screen opens its detail).
// Case 0 is the real one too (car): the vehicle card's "more" icon turns the card to its back.
class SwitchClickListener(val first: Any?, val second: Any?, val third: Any?, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode == 1) (first as UsageHistoryAdapter).clickListener.bindView((second as RecyclerView.ViewHolder).itemView, third as BikeRide)
        if (mode == 0) {
            val root = (second as Holder<*>).value as ViewGroup
            val back = root.findViewById<View>(R.id.layout_active_car_back)
            back.animation = (first as CarView).cardFlipAnimation
            back.visibility = View.VISIBLE
            root.findViewById<View>(R.id.layout_active_car_front).visibility = View.GONE
            back.animation.start()
            Constants.timerCache[(third as String?) ?: ""] = Constants.FlagHolder(true)
        }
    }
}
