/*
 * Lists Rate tariffs in a RecyclerView, showing price, description, title, total and discount
 * labels, plus an icon chosen from the rate's type code. Each bind wires two taps to the same
 * ItemBinder. The help icon passes the tapped View, while the whole row passes its holder, so the
 * receiver gets a different first argument depending on where the tap came from. Each row's price,
 * minutes, title, icon and hidden extra label also get fixed transition names.
 */
package app.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinder
import app.model2.Rate
import br.com.renvavex.bikevitoria.R

class ZaeRateAdapter(@JvmField var rates: MutableList<Rate>, @JvmField val context: Activity, var clickCallback: ItemBinder<Rate>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Set by the screen's GPS switch. */
    var isToggleActive = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_zae_rate, parent, false)
        return ZaeRateViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ZaeRateViewHolder
        val rate = rates[position]
        holder.tvRatePrice.text = rate.price
        holder.tvMinutes.text = rate.description
        holder.tvTitleRate.text = rate.title
        holder.tvTotalLabel.text = rate.totalLabel
        holder.tvDiscountLabel.text = rate.discountLabel

        holder.ivHelp.setOnClickListener {
            clickCallback.onClick(it, rate)
        }

        // True sets the strike-through bit, and false clears only that bit while keeping the other
        // paint flags. A null value leaves the flags as the holder last had them.
        rate.tachado?.let { tachado ->
            if (tachado) {
                holder.tvTotalLabel.paintFlags =
                    holder.tvTotalLabel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                holder.tvTotalLabel.paintFlags =
                    holder.tvTotalLabel.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }

        // This label is hidden on every bind.
        holder.tvCzad.visibility = View.GONE

        // "D" and "F" share the truck icon, and unknown codes fall back to the car icon. A null
        // type leaves the holder's current image in place.
        when (rate.type) {
            null -> {}
            "D" -> holder.ivVehicle.setImageResource(R.drawable.ic_truck_gray)
            "B" -> holder.ivVehicle.setImageResource(R.drawable.ic_nav_bike)
            "M" -> holder.ivVehicle.setImageResource(R.drawable.ic_moto_bike_gray)
            "C" -> holder.ivVehicle.setImageResource(R.drawable.ic_car_gray)
            "F" -> holder.ivVehicle.setImageResource(R.drawable.ic_truck_gray)
            "T" -> holder.ivVehicle.setImageResource(R.drawable.ic_tickets)
            else -> holder.ivVehicle.setImageResource(R.drawable.ic_car_gray)
        }
        // A row tap passes the holder itself rather than the View, unlike the help icon.
        holder.clRate.setOnClickListener {
            clickCallback.onClick(holder, rate)
        }

        // Every row gets these same names. A shared-element transition pairs views with the target
        // screen's views by name.
        ViewCompat.setTransitionName(holder.tvRatePrice, "tv_rate_price")
        ViewCompat.setTransitionName(holder.tvMinutes, "tv_minutes")
        ViewCompat.setTransitionName(holder.tvTitleRate, "tv_title_rate")
        ViewCompat.setTransitionName(holder.ivVehicle, "iv_vehicle")
        ViewCompat.setTransitionName(holder.tvCzad, "tv_title_czad")

    }

    override fun getItemCount(): Int {
        return rates.size
    }

    /**
     * Declared as a nested class rather than an inner one, so it keeps no reference to the
     * adapter. Its views are looked up once, when the row is created.
     */
    class ZaeRateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvRatePrice: TextView = view.findViewById(R.id.tv_price_rate)
        val tvMinutes: TextView = view.findViewById(R.id.tv_minutes_rate)
        val tvTitleRate: TextView = view.findViewById(R.id.tv_title_rate)
        val ivVehicle: ImageView = view.findViewById(R.id.iv_vehicle)
        val clRate: ConstraintLayout = view.findViewById(R.id.cl_rate)
        val tvCzad: TextView = view.findViewById(R.id.tv_czad)
        val tvTotalLabel: TextView = view.findViewById(R.id.tv_total_label)
        val tvDiscountLabel: TextView = view.findViewById(R.id.tv_discount_label)
        val ivHelp: AppCompatImageView = view.findViewById(R.id.iv_help)

        companion object {
            const val defaultIndex = 0
        }
    }
}
