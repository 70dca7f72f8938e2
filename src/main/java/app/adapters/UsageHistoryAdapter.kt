/*
 * Lists bike ride history as item_usage_history_bike rows that show the bike number and the
 * destination date. It has the same shape as the usage extract list, but it binds other BikeRide
 * fields and uses SwitchClickListener for row clicks. clickListener is exposed through @JvmField,
 * and this class does not call it.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBinder
import app.model2.BikeRide
import app.model2.SwitchClickListener
import br.com.renvavex.bikevitoria.R

class UsageHistoryAdapter(
        internal var items: ArrayList<BikeRide>,
        val context: Context,
        @JvmField var clickListener: ViewBinder<BikeRide>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    class UsageHistoryViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {

        /**
         * Nullable, so a layout without tv_date or tv_plate_number does not throw when the holder
         * is built.
         */
        val dateText: TextView? = itemView.findViewById(R.id.tv_date)
        val layout: ConstraintLayout = itemView.findViewById(R.id.cl_layout)
        val plateText: TextView? = itemView.findViewById(R.id.tv_plate_number)
        private val imageImage: ImageView = itemView.findViewById(R.id.img_vehicle)

        companion object {
            const val viewType = 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as UsageHistoryViewHolder
        val item = items[position]

        // bikeNumber goes into the view with the plate id, and destinationDate goes into the date
        // view; ?. skips either one when the layout lacks it.
        h.plateText?.text = item.bikeNumber
        h.dateText?.text = item.destinationDate
        // Rebuilt per bind so the listener holds the current ride.
        h.layout.setOnClickListener(SwitchClickListener(this, h, item, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_usage_history_bike, parent, false)
        return UsageHistoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
