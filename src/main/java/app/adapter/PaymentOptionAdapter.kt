/*
 * Shows payment options as rows inflated from item_new_zae_rate and lets the list be swapped in
 * place. setItems mutates the list passed to the constructor and calls notifyDataSetChanged so
 * every row rebinds. onBindViewHolder fills title, description, the optional help icon and the
 * Picasso-loaded image, and a row tap calls onPaymentOptionClick with the bound position and
 * option.
 */
package app.adapter

import app.model2.ClickListener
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
import java.util.ArrayList
import com.squareup.picasso.Picasso

class PaymentOptionAdapter(
    private var items: MutableList<PaymentOption>,
    val context: Context,
    private var onClickOpenDialog: OnPaymentOptionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnPaymentOptionClickListener {
        fun onPaymentOptionClick(position: Int, paymentOption: PaymentOption)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val paymentViewHolder = holder as PaymentOptionViewHolder
        val paymentOption = items[position]
        paymentViewHolder.title.text = paymentOption.title
        paymentViewHolder.description.text = paymentOption.description
        // Help text that is null or empty hides the icon with GONE; any other text shows it.
        if (paymentOption.help.isNullOrEmpty()) {
            paymentViewHolder.helpIcon.visibility = View.GONE
        } else {
            paymentViewHolder.helpIcon.visibility = View.VISIBLE
        }

        // The help icon shows the option's help; the whole row picks the option.
        paymentViewHolder.helpIcon.setOnClickListener(ClickListener(this, paymentOption, 1))
        // Cleared before loading so a reused row never keeps the last option's icon, including
        // when icon is null.
        paymentViewHolder.paymentIcon.setImageDrawable(null)
        paymentOption.icon?.let {
            // Loads the option icon from its URL into the image view
            Picasso.get().load(it).into(paymentViewHolder.paymentIcon, null)
        }
        paymentViewHolder.rateLayout.setOnClickListener {
            onClickOpenDialog.onPaymentOptionClick(
                position,
                paymentOption
            )
        }
    }

    /**
     * Works on the same list object the constructor received, so the caller's list changes too.
     * clear runs before addAll, so passing 3 options after a list of 5 leaves exactly 3.
     * notifyDataSetChanged rebinds all rows because no finer change is tracked.
     */
    fun setItems(items: ArrayList<PaymentOption>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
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

        return PaymentOptionViewHolder(viewInflated)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Views come from item_new_zae_rate, the layout ZaeRateAdapter2 also inflates; each ID must
     * exist there because every property is non-null.
     */
    class PaymentOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val VIEW_TYPE = 0
        }

        val paymentIcon: ImageView = itemView.findViewById(R.id.iv_payment_option)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val description: TextView = itemView.findViewById(R.id.tv_description)
        val czadText: TextView = itemView.findViewById(R.id.tv_czad)
        val helpIcon: AppCompatImageView = itemView.findViewById(R.id.iv_help)
        val rateLayout: ConstraintLayout = itemView.findViewById(R.id.cl_rate)
    }


}
