/*
 * Lists vehicles with irregularities, one item_inbox_irregularity row for each Vehicle. Row values
 * come from the Vehicle, while every label and button caption comes from the shared Layout2, so
 * all rows show the same texts. Binding decides whether the detail toggle and the cancel button
 * are visible, then wires both to click listeners built from this adapter and the item. The detail
 * listener also receives the holder and the layout. cancelListener is exposed through @JvmField,
 * and this class never calls onCancel itself.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.ActionClickListener3
import app.model2.AnimatedToggleClickListener
import app.model2.Layout2
import app.model2.Vehicle
import br.com.renvavex.bikevitoria.R

/**
 * items is read by position, and no method here adds to it or removes from it.
 */
class IrregularityAdapter(
        private var items: ArrayList<Vehicle>,
        val context: Context,
        private val layout: Layout2,
        @JvmField val cancelListener: IrregularityActionListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The one cancel callback for a vehicle; its parameter is nullable.
     */
    interface IrregularityActionListener {
        fun onCancel(vehicle: Vehicle?)
    }

    /**
     * Caches each row view once; every lookup expects item_inbox_irregularity to contain that id.
     */
    class IrregularityViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {
        companion object {
            const val viewType = 0
        }
        val dateText: TextView = itemView.findViewById(R.id.tv_date_vehicle)
        val dateLabel: TextView = itemView.findViewById(R.id.tv_label_date_text)
        val detailText: TextView = itemView.findViewById(R.id.tv_irregularity_detail)
        val detailsLayout: ConstraintLayout = itemView.findViewById(R.id.cl_detalhes)
        val cancelText: TextView = itemView.findViewById(R.id.tv_cancel_irregularity)
        val expirationText: TextView = itemView.findViewById(R.id.tv_expiration_vehicle)
        val expirationLabel: TextView = itemView.findViewById(R.id.tv_label_expiration_text)
        var irregularityCountText: TextView = itemView.findViewById(
                R.id.tv_irregularity_irregularities_number)
        val irregularityLabel: TextView = itemView.findViewById(R.id.tv_label_irregularity_irregularities)
        val plateLabel: TextView = itemView.findViewById(R.id.tv_label_license_plate_text)
        var plateText: TextView = itemView.findViewById(R.id.tv_irregularity_plate)
        val totalValueText: TextView = itemView.findViewById(R.id.tv_irregularity_total_value)
        val totalValueLabel: TextView = itemView.findViewById(R.id.tv_irregularity_label_total_value)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only creates IrregularityViewHolder.
        val h = holder as IrregularityViewHolder
        val item = items[position]
        // quantity and valueString are assigned as text directly, so they must already be
        // formatted strings.
        h.irregularityCountText.text = item.quantity
        h.plateText.text = item.licensePlate
        h.dateText.text = item.date
        h.expirationText.text = item.expirationDate
        h.totalValueText.text = item.valueString
        // Labels are set again from layout on every bind, so new texts in layout show on rows as
        // they are rebound.
        h.irregularityLabel.text = layout.irregularityText
        h.dateLabel.text = layout.dateText
        h.expirationLabel.text = layout.expirationText
        h.plateLabel.text = layout.licensePlateText
        h.totalValueLabel.text = layout.totalValue
        h.detailText.text = layout.detailText
        h.cancelText.text = layout.cancelButtonLabel
        // The detail toggle is only shown when there is a date or expiration to reveal
        if (item.expirationDate.isNullOrEmpty()) {
            // For example, an empty expirationDate with an empty date hides the toggle, while an
            // empty expirationDate with a date shows it.
            if (item.date.isNullOrEmpty()) {
                h.detailText.visibility = View.GONE
            } else {
                h.detailText.visibility = View.VISIBLE
            }
        } else {
            h.detailText.visibility = View.VISIBLE
        }

        // Comparing with false means a null hasCancelButton still shows the button; only an
        // explicit false hides it.
        h.cancelText.visibility = if (item.hasCancelButton == false) View.GONE else View.VISIBLE
        // The listener holds the item bound now, so a recycled row never acts on the vehicle it
        // showed before.
        h.cancelText.setOnClickListener(ActionClickListener3(this, item, 6))
        // Unlike the cancel listener, this one is also given the holder and the shared layout.
        h.detailText.setOnClickListener(AnimatedToggleClickListener(
                h, item, this, layout, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false, so RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_inbox_irregularity, parent, false)
        return IrregularityViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
