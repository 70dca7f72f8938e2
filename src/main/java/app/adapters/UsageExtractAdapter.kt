/*
 * Lists bike rides as item_usage_extract rows that show a vehicle icon, a plate and a combined
 * date and time. The holder's date and plate views are nullable, so a layout without them still
 * binds without error. Each row gets a click listener built from the adapter, the holder and the
 * ride.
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
import app.binding.ItemBinder
import app.model2.BikeRide
import app.model2.ItemActionClickListener
import util.Checks
import br.com.renvavex.bikevitoria.R

class UsageExtractAdapter(
        internal var items: ArrayList<BikeRide>,
        val context: Context,
        var clickListener: ItemBinder<BikeRide>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    class UsageExtractViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {

        /**
         * findViewById gives null when the id is absent; typing these as TextView? avoids a throw
         * there, and bind reaches them through ?. calls.
         */
        val dateText: TextView? = itemView.findViewById(R.id.tv_date)
        val layout: ConstraintLayout = itemView.findViewById(R.id.cl_layout)
        val plateText: TextView? = itemView.findViewById(R.id.tv_plate_number)
        val vehicleImage: ImageView = itemView.findViewById(R.id.img_vehicle)

        companion object {
            const val viewType = 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as UsageExtractViewHolder
        val item = items[position]

        // A null vehicleType skips setImageResource and leaves whatever image the view already
        // had.
        item.vehicleType?.let {
            h.vehicleImage.setImageResource(Checks.vehicleImageResource(it))
        }
        h.plateText?.text = item.plate
        // date_hour is a format string that takes the date and then the time as its two arguments.
        h.dateText?.text = context.getString(R.string.date_hour,
                item.date, item.time)
        // The listener is built again per bind so it holds the ride now at this position.
        h.layout.setOnClickListener(ItemActionClickListener(this, h, item, 3))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_usage_extract, parent, false)
        return UsageExtractViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
