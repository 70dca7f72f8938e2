/*
 * Shows Rate entries as rows with price, title, description, time label, total and discount, and
 * reports a row tap with its position to an OnZaeRateClickListener. onCreateViewHolder inflates
 * item_new_zae_rate into a ZaeRateViewHolder. onBindViewHolder fills the texts, hides or shows the
 * total block and the help icon, and sets or clears a strike-through on the total text.
 */
package app.adapter

import app.model2.ActionClickListener2
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.Rate
import br.com.renvavex.bikevitoria.R

class ZaeRateAdapter2(
    @JvmField var zaeRates: MutableList<Rate>,
    @JvmField val context: Context,
    private var onClickOpenDialog: OnZaeRateClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnZaeRateClickListener {
        fun onZaeRateClick(position: Int, zaeRate: Rate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val zaeRateViewHolder = holder as ZaeRateViewHolder
        val zaeRate = zaeRates[position]
        zaeRateViewHolder.priceRate.text = zaeRate.price
        zaeRateViewHolder.description.text = zaeRate.description
        zaeRateViewHolder.title.text = zaeRate.title
        zaeRateViewHolder.czadText.text = zaeRate.timeLabel
        // The total block is shown only when discountLabel has text; its total and discount texts
        // are still written below even while it is hidden.
        if (zaeRate.discountLabel.isNullOrEmpty()) {
            zaeRateViewHolder.totalLayout.visibility = View.GONE
        } else {
            zaeRateViewHolder.totalLayout.visibility = View.VISIBLE
        }
        zaeRateViewHolder.totalText.text = zaeRate.totalLabel
        zaeRateViewHolder.discountText.text = zaeRate.discountLabel
        if (zaeRate.help.isNullOrEmpty()) {
            zaeRateViewHolder.helpIcon.visibility = View.GONE
        } else {
            zaeRateViewHolder.helpIcon.visibility = View.VISIBLE
        }

        // The help icon shows the rate's help; the whole row picks the rate.
        zaeRateViewHolder.helpIcon.setOnClickListener(ActionClickListener2(this, zaeRate, 1))

        // With tachado null neither branch runs, and paintFlags are left as they are.
        zaeRate.tachado?.let {
            if (it) {
                // OR sets only the strike-through bit and keeps the others: flags 0x01 become
                // 0x11, since STRIKE_THRU_TEXT_FLAG is 0x10, and the AND with its inverse in the
                // else branch turns 0x11 back into 0x01.
                zaeRateViewHolder.totalText.paintFlags =
                    zaeRateViewHolder.totalText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                zaeRateViewHolder.totalText.paintFlags =
                    zaeRateViewHolder.totalText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }

        // Reports the position captured at bind time together with the Rate.
        zaeRateViewHolder.rateLayout.setOnClickListener {
            onClickOpenDialog.onZaeRateClick(
                position,
                zaeRate
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewInflated = LayoutInflater.from(context).inflate(
            R.layout.item_new_zae_rate,
            parent,
            false
        )

        return ZaeRateViewHolder(viewInflated)
    }

    override fun getItemCount(): Int {
        return zaeRates.size
    }

    /**
     * ID lookups run once per holder; each ID must exist in item_new_zae_rate, since every
     * property is non-null and a missing view fails construction.
     */
    class ZaeRateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val VIEW_TYPE = 0
        }

        val paymentIcon: ImageView = itemView.findViewById(R.id.iv_payment_option)
        val priceRate: TextView = itemView.findViewById(R.id.tv_price_rate)
        val description: TextView = itemView.findViewById(R.id.tv_description)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val czadText: TextView = itemView.findViewById(R.id.tv_czad)
        val totalText: TextView = itemView.findViewById(R.id.tv_total)
        val discountText: TextView = itemView.findViewById(R.id.tv_discount)
        val helpIcon: AppCompatImageView = itemView.findViewById(R.id.iv_help)
        val rateLayout: ConstraintLayout = itemView.findViewById(R.id.cl_rate)
        val totalLayout: ConstraintLayout = itemView.findViewById(R.id.cl_total)
    }


}
