/*
 * Shows the vehicle types to choose from, one item_new_vehicle card each, with a selected and an
 * unselected icon for each type and a colored mark on the active one. The active flag lives on the
 * VehicleType objects in vehicles and is the shared selection state: select clears it on every
 * entry and sets it on one. Binding picks the icon by the first letter of type. When it binds the
 * active vehicle, it calls select again and reports that vehicle to listener, so the listener
 * hears about it each time that row is bound. Card clicks go to a VehicleClickListener built from
 * the adapter, the holder and the item.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VehicleClickListener
import app.model2.VehicleType
import app.text.regex.StringUtils
import br.com.renvavex.bikevitoria.R
import com.google.android.material.card.MaterialCardView

class VehicleAdapter(
        internal var vehicles: ArrayList<VehicleType>,
        private val context: Context,
        private var listener: VehicleSelectionListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Index 0 is the selected image, index 1 the unselected one
    private var carImageIds: IntArray
    private var motoImageIds: IntArray
    private var truckImageIds: IntArray

    /**
     * Called from onBindViewHolder whenever the active vehicle's row is bound, which can happen
     * more than once as rows scroll or rebind.
     */
    interface VehicleSelectionListener {
        fun onVehicleSelected(vehicle: VehicleType)
    }

    class VehicleViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {

        var markImage: ImageView = itemView.findViewById(R.id.iv_mark)
        var nameText: TextView = itemView.findViewById(R.id.tv_name_vehicle)
        var vehicleImage: ImageView = itemView.findViewById(R.id.iv_car)
        var cardView: MaterialCardView = itemView.findViewById(R.id.cv_new_vehicle)
    }

    /**
     * The fields have no initializers, so they are filled here; each _copy drawable is the
     * unselected image.
     */
    init {
        this.carImageIds = intArrayOf(R.drawable.ic_veiculo_carro, R.drawable.ic_veiculo_carro_copy)
        this.motoImageIds = intArrayOf(R.drawable.ic_veiculo_moto, R.drawable.ic_veiculo_moto_copy)
        this.truckImageIds = intArrayOf(R.drawable.ic_veiculo_caminhao, R.drawable.ic_veiculo_caminhao_copy)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_new_vehicle, parent, false)
        return VehicleViewHolder(view)
    }

    /**
     * Changes only the flags and sends no notify call, so rows already on screen keep their old
     * look until they are rebound. For example, select(2) on three vehicles leaves only index 2
     * active.
     */
    fun select(position: Int, v: View) {
        for (v in vehicles) {
            v.active = false
        }
        vehicles[position].active = true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as VehicleViewHolder
        val item = vehicles[position]

        // The first letter of type chooses the pair: C uses carImageIds, M uses motoImageIds and D
        // uses truckImageIds. Any other type leaves the image as it was.
        if (StringUtils.startsWith(item.type, "C", false)) {
            // active == true counts a null flag as not selected.
            if (item.active == true) {
                h.vehicleImage.setImageDrawable(h.itemView.resources.getDrawable(
                        carImageIds[0]))
            } else {
                h.vehicleImage.setImageDrawable(h.itemView.resources.getDrawable(
                        carImageIds[1]))
            }
        } else if (StringUtils.startsWith(item.type, "M", false)) {
            if (item.active == true) {
                h.vehicleImage.setImageDrawable(h.itemView.resources.getDrawable(
                        motoImageIds[0]))
            } else {
                h.vehicleImage.setImageDrawable(h.itemView.resources.getDrawable(
                        motoImageIds[1]))
            }
        } else if (StringUtils.startsWith(item.type, "D", false)) {
            if (item.active == true) {
                h.vehicleImage.setImageDrawable(h.itemView.resources.getDrawable(
                        truckImageIds[0]))
            } else {
                h.vehicleImage.setImageDrawable(h.itemView.resources.getDrawable(
                        truckImageIds[1]))
            }
        }
        // Binding the active row runs select again at the holder's position and reports the
        // vehicle, so a list that already has an active entry reports it on its first bind.
        if (item.active == true) {
            h.markImage.setBackgroundColor(h.itemView.resources.getColor(R.color.colorPrimary))
            select(h.position, h.itemView)
            listener.onVehicleSelected(item)
        } else {
            // Every row that is not active gets a white mark, which resets a recycled view that
            // was once selected.
            h.markImage.setBackgroundColor(h.itemView.resources.getColor(R.color.white))
        }
        h.nameText.text = item.name
        // Rebuilt per bind so a click acts on the vehicle now shown in this card.
        h.cardView.setOnClickListener(VehicleClickListener(
                this, h, item, 3))
    }

    override fun getItemCount(): Int {
        return vehicles.size
    }
}
