/*
 * Shows a list of purchases as cards, each pairing captions from a PaymentHistoryLabels with that
 * purchase's own values. The purchase type picks which optional sections appear, and every button
 * hands its purchase to the PurchaseListener. Each bind looks views up again through findViewById
 * and sets every section's visibility, so recycled cards do not keep the sections of an earlier
 * purchase.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.PaymentHistoryLabels
import app.model2.Purchase
import br.com.renvavex.bikevitoria.R

/**
 * The same labels object captions every card, so changing its texts affects all cards on their
 * next bind.
 */
class PurchaseAdapter (
    @JvmField val context: Context,
    private var purchases: ArrayList<Purchase>,
    private var layout: PaymentHistoryLabels,
    @JvmField var onClickPurchase: PurchaseListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The listed purchases; the fragments replace them when a history arrives. */
    fun getPurchases(): ArrayList<Purchase> = purchases

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_purchase, parent, false)
        return PurchaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val purchase = purchases[position]

        (holder as PurchaseViewHolder).apply {
            itemView.findViewById<TextView>(R.id.tv_type)?.text = purchase.title
            // The info icon and the receipt button both call onShowReceipt with the purchase bound
            // to this position.
            itemView.findViewById<ImageView>(R.id.iv_info)?.setOnClickListener { onClickPurchase.onShowReceipt(purchase) }

            itemView.findViewById<TextView>(R.id.tv_status_label).text = layout.statusLabel
            itemView.findViewById<TextView>(R.id.tv_status).text = purchase.status
            itemView.findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor(purchase.statusColor ?: ""))

            itemView.findViewById<TextView>(R.id.tv_value_label).text = layout.valueLabel
            itemView.findViewById<TextView>(R.id.tv_value).text = purchase.value

            itemView.findViewById<TextView>(R.id.tv_date_label).text = layout.dateLabel
            itemView.findViewById<TextView>(R.id.tv_date).text = purchase.date

            // The match ignores case: a type of "boleto" or "Boleto" shows the billet number row,
            // and the copy footer appears only when valid is true. valid must be non-null for
            // BOLETO and PIX purchases because of the !!.
            if (purchase.type.equals("BOLETO", ignoreCase = true)) {
                itemView.findViewById<TextView>(R.id.tv_billet_number_label).text = layout.numberLabel
                itemView.findViewById<TextView>(R.id.tv_billet_number).text = purchase.number
                itemView.findViewById<ConstraintLayout>(R.id.cl_billet_number).visibility = View.VISIBLE

                if (purchase.valid!!) {
                    itemView.findViewById<TextView>(R.id.tv_copy_code).text = layout.copyButtonLabel
                    itemView.findViewById<TextView>(R.id.tv_copy_code).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.cl_footer).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.cl_footer).visibility = View.GONE
                }
            } else if (purchase.type.equals("PIX", ignoreCase = true)) {
                itemView.findViewById<ConstraintLayout>(R.id.cl_billet_number).visibility = View.GONE

                if (purchase.valid!!) {
                    itemView.findViewById<TextView>(R.id.tv_copy_code).text = layout.copyButtonPixLabel
                    itemView.findViewById<TextView>(R.id.tv_copy_code).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.cl_footer).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.cl_footer).visibility = View.GONE
                }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.cl_billet_number).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.cl_footer).visibility = View.GONE
            }
            // The copy listener is attached on every bind, whatever the type, and captures this
            // bind's purchase, so a recycled card never reports an earlier one.
            itemView.findViewById<TextView>(R.id.tv_copy_code).setOnClickListener { onClickPurchase.onCopyCode(purchase) }

            itemView.findViewById<TextView>(R.id.tv_share).text = layout.shareButtonLabel
            itemView.findViewById<TextView>(R.id.tv_share).setOnClickListener { onClickPurchase.onShare(purchase) }

            itemView.findViewById<TextView>(R.id.tv_show_receipt).setOnClickListener { onClickPurchase.onShowReceipt(purchase) }
            itemView.findViewById<TextView>(R.id.tv_show_receipt).text = layout.receiptButtonLabel

            // Only an exact true shows the receipt footer. False and null both hide it.
            if (purchase.validReceipt == true) {
                itemView.findViewById<ConstraintLayout>(R.id.cl_footer_receipt).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.cl_footer_receipt).visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int = purchases.size

    /** onClickPurchase as app.model2.ClickListener case 4 names it. */
    val listener: PurchaseListener get() = onClickPurchase

    class PurchaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        companion object {
            const val viewType = 0
        }
    }

    /**
     * Each callback receives the purchase of the card that was tapped. onPurchaseSelected needs no
     * implementation unless a screen wants something other than the receipt.
     */
    interface PurchaseListener {
        fun onShowReceipt(purchase: Purchase)
        fun onShare(purchase: Purchase)
        fun onCopyCode(purchase: Purchase)

        /** A purchase picked in the list (app.model2.ClickListener case 4): its receipt opens. */
        fun onPurchaseSelected(purchase: Purchase) = onShowReceipt(purchase)
    }
}
