/*
 * Shows payment options as rows with icon, title, description and an optional help icon, and
 * reports a row tap to an OnPaymentClickListener. onCreateViewHolder inflates item_payment into a
 * PaymentViewHolder. onBindViewHolder fills it from the PaymentOption at the position, toggles the
 * help icon and loads the icon image with Picasso.
 */
package app.adapter

import app.model2.DialogClickListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.PaymentOption
import br.com.renvavex.bikevitoria.R
import com.squareup.picasso.Picasso

class PaymentAdapter(
    private var items: List<PaymentOption>,
    @JvmField val context: Context,
    private var onClickOpenDialog: OnPaymentClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnPaymentClickListener {
        fun onPaymentClick(position: Int, paymentOption: PaymentOption)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val paymentViewHolder = holder as PaymentViewHolder
        val paymentOption = items[position]
        paymentViewHolder.title.text = paymentOption.title
        paymentViewHolder.description.text = paymentOption.description
        // A null or empty help hides the icon with GONE, so it also takes no space in the row; any
        // other text shows it.
        if (paymentOption.help.isNullOrEmpty()) {
            paymentViewHolder.helpIcon.visibility = View.GONE
        } else {
            paymentViewHolder.helpIcon.visibility = View.VISIBLE
        }

        // A new listener is set on each bind, so a recycled row's help icon refers to the option
        // that row now shows.
        paymentViewHolder.helpIcon.setOnClickListener(DialogClickListener(this, paymentOption, 4))
        // Clearing the image first keeps a recycled row from showing the previous option's icon
        // while Picasso loads, or when this option has no icon at all.
        paymentViewHolder.paymentIcon.setImageDrawable(null)
        paymentOption.icon?.let {
            // Loads the option icon from its URL into the image view
            Picasso.get().load(it).into(paymentViewHolder.paymentIcon, null)
        }
        // The row reports the click, with the position this item was bound at; the help icon shows
        // the option's help.
        paymentViewHolder.rateLayout.setOnClickListener {
            onClickOpenDialog.onPaymentClick(
                position,
                paymentOption
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewInflated = LayoutInflater.from(context).inflate(
            R.layout.item_payment,
            parent,
            false
        )

        return PaymentViewHolder(viewInflated)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Views are found once per holder; every ID must exist in item_payment, since each property is
     * non-null and a missing view fails construction.
     */
    class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val VIEW_TYPE = 0
        }

        val paymentIcon: ImageView = itemView.findViewById(R.id.iv_payment_option)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val description: TextView = itemView.findViewById(R.id.tv_description)
        val helpIcon: AppCompatImageView = itemView.findViewById(R.id.iv_help)
        val rateLayout: ConstraintLayout = itemView.findViewById(R.id.cl_rate)
    }


}
