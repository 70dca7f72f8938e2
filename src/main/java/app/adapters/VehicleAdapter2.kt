/*
 * Lists registered vehicles as RecyclerView rows, each showing the licence plate, the last
 * activation and an icon for the vehicle type. onCreateViewHolder inflates
 * item_vehicle_registration into a VehicleViewHolder. onBindViewHolder wires the delete icon to
 * ActionClickListener2 and the whole card to ActionClickListener, and both receive this adapter
 * and the vehicle.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionClickListener
import app.model2.ActionClickListener2
import app.model2.Vehicle
import util.Checks
import br.com.renvavex.bikevitoria.R
import com.google.android.material.card.MaterialCardView

class VehicleAdapter2(
    var vehicles: ArrayList<Vehicle>, val context: Context,
    @JvmField var listener: VehicleActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VehicleViewHolder).apply {
            val item = vehicles[position]
            title.text = item.licensePlate
            lastActivation.text = item.lastActivation
            // The icon is set only when type is non-null. A recycled row bound to a vehicle whose
            // type is null keeps the icon it already showed.
            item.type?.let { ticketImage.setImageResource(Checks.vehicleImage(it)) }

            // Delete passes no position, only the vehicle and the constant 4, while the card click
            // below passes the position and the constant 2.
            deleteImage.setOnClickListener(ActionClickListener2(this@VehicleAdapter2, item, 4))
            vehicleCard.setOnClickListener(ActionClickListener(this@VehicleAdapter2, position, item, 2))
        }
    }

    class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title_ticket)
        val lastActivation: TextView = itemView.findViewById(R.id.tv_last_activation)
        val ticketImage: AppCompatImageView = itemView.findViewById(R.id.img_ticket)
        val deleteImage: AppCompatImageView = itemView.findViewById(R.id.img_delete)
        val vehicleCard: MaterialCardView = itemView.findViewById(R.id.cv_vehicle)

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.item_vehicle_registration, parent, false)
        return VehicleViewHolder(view)
    }

    override fun getItemCount() = vehicles.size

    interface VehicleActionListener {
        fun onVehicleSelected(selectedVehicle: Vehicle)
        fun onVehicleDeleted(deletedVehicle: Vehicle)
    }
}
