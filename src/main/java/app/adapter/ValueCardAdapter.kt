/*
 * Renders ValueTag entries as value cards. Each bind fills the currency, total and discount
 * labels, passes the value text through a string resource and HtmlUtils, strikes through the total
 * when tachado is true, and picks colours and background from enable. Tapping a card hands its tag
 * and item view to the ValueCardClickListener supplied by the caller.
 */
package app.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.ValueTag
import app.payment.HtmlUtils
import br.com.renvavex.bikevitoria.R
import androidx.core.content.ContextCompat

class ValueCardAdapter(
    private val valueTags: ArrayList<ValueTag>,
    private val context: Context,
    private val clickInterface: ValueCardClickListener
): RecyclerView.Adapter<ValueCardAdapter.ValueCardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_value_card, parent, false)
        return ValueCardViewHolder(view)
    }

    override fun getItemCount() = valueTags.size

    override fun onBindViewHolder(holder: ValueCardViewHolder, position: Int) {
        val valueTag = valueTags[position]
        with (holder.itemView) {
            findViewById<TextView>(R.id.tv_currecy).apply {
                this.text = valueTag.currencyText
            }

            findViewById<TextView>(R.id.tv_total_label).apply {
               this.text = valueTag.totalLabel
            }

            findViewById<TextView>(R.id.tv_discount_label).apply {
                this.text = valueTag.discountLabel
            }

            findViewById<TextView>(R.id.tv_total_label).apply {
                this.text = valueTag.totalLabel
            }

            // Only an explicit true strikes the total. Null or false clears the flag with an
            // inverted mask, which a recycled view needs so that a strike from an earlier card
            // does not linger.
            if (valueTag.tachado == true) {
                findViewById<TextView>(R.id.tv_total_label).apply {
                    this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            } else {
                findViewById<TextView>(R.id.tv_total_label).apply {
                    this.paintFlags = this.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            }
            // The value label is formatted into the value_card_without_dolar string, and that
            // result goes through HtmlUtils.fromHtmlText before it is shown.
            holder.tagView.text = HtmlUtils.fromHtmlText(this@ValueCardAdapter.context.getString(R.string.value_card_without_dolar, valueTag.valueLabel))

            // A null enable counts as disabled. Both branches set the same three properties, so
            // nothing carries over between bound cards: white text on the gradient background when
            // enabled, or black and medium grey text on the off background.
            if(valueTag.enable == true){
                this.findViewById<TextView>(R.id.tv_valueTag).setTextColor(
                    ContextCompat.getColor(
                        this@ValueCardAdapter.context,
                        R.color.white
                    )
                )
                this.findViewById<ConstraintLayout>(R.id.cl_background).setBackgroundResource(R.drawable.value_gradient_drawable)
                this.findViewById<TextView>(R.id.tv_currecy).setTextColor(
                    ContextCompat.getColor(
                        this@ValueCardAdapter.context,
                        R.color.white
                    )
                )
            }
            else {
                this.findViewById<TextView>(R.id.tv_currecy).setTextColor(
                    ContextCompat.getColor(
                        this@ValueCardAdapter.context,
                        R.color.black
                    )
                )
                this.findViewById<ConstraintLayout>(R.id.cl_background).setBackgroundResource(R.drawable.value_gradient_drawable_off)
                this.findViewById<TextView>(R.id.tv_valueTag).setTextColor(
                    ContextCompat.getColor(
                        this@ValueCardAdapter.context,
                        R.color.colorGreyMedium
                    )
                )
            }
            // The listener is replaced on every bind, so it always reports the tag now bound at
            // this position.
            setOnClickListener { clickInterface.onValueCardClick(valueTag, holder.itemView) }
        }
    }

    /**
     * Caches only the value text view; the other views are looked up again on each bind.
     */
    class ValueCardViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val tagView = view.findViewById<TextView>(R.id.tv_valueTag)

        companion object {
            const val VIEW_TYPE = 0
        }

    }

    /**
     * The caller implements this to react when a card is tapped.
     */
    interface ValueCardClickListener {
        fun onValueCardClick(valueTag: ValueTag, v: View)
    }
}
