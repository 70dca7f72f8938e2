package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.VehicleAdapter
import app.model2.VehicleType

/**
 * The vehicle type cards of the new-vehicle form (case 3): the tapped type becomes the active one,
 * and the rebind hands it to the form.
 */
class VehicleClickListener(
    private val adapter: VehicleAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val item: VehicleType,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 3) {
            adapter.select(holder.adapterPosition, view)
            adapter.notifyDataSetChanged()
        }
    }
}
