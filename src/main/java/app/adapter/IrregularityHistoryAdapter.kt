/*
 * Lists past irregularities as cards showing number, plate, total value and date, and lets the
 * user start a cancel for one. onCreateViewHolder inflates item_irregularity_history into an
 * IrregularityViewHolder. onBindViewHolder reads the entry at the position, fills the four
 * label/value pairs through bindRow and wires the middle card area to the OnCancelClickListener
 * given at construction.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.IrregularityHistory
import app.model2.LayoutModel
import app.payment.HtmlUtils
import app.util.Preconditions
import br.com.renvavex.bikevitoria.R
import java.util.ArrayList

class IrregularityHistoryAdapter(
    private val context: Context,
    private val irregularities: ArrayList<IrregularityHistory>,
    @JvmField val onClickCancel: OnCancelClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the whole IrregularityHistory of the tapped card rather than its position.
     */
    interface OnCancelClickListener {
        fun onCancel(aviso: IrregularityHistory)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val irregularityViewHolder = holder as IrregularityViewHolder
        val irregularity = irregularities[position]

        // Every row is bound even when its LayoutModel is null, because this bindRow accepts null
        // and then clears both views' text.
        irregularityViewHolder.bindRow(
            irregularity.number,
            irregularityViewHolder.labelIrregularities,
            irregularityViewHolder.irregularitiesNumber
        )
        irregularityViewHolder.bindRow(
            irregularity.licensePlate,
            irregularityViewHolder.labelLicensePlate,
            irregularityViewHolder.licensePlate
        )
        irregularityViewHolder.bindRow(
            irregularity.valueString,
            irregularityViewHolder.labelTotalValue,
            irregularityViewHolder.totalValue
        )
        irregularityViewHolder.bindRow(
            irregularity.date,
            irregularityViewHolder.labelDate,
            irregularityViewHolder.dateVehicle
        )
        // The listener is replaced on each bind, so a recycled card reports the entry it now
        // shows, captured by the lambda.
        irregularityViewHolder.cardMiddle.setOnClickListener { onClickCancel.onCancel(irregularity) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the card to the list itself.
        val viewInflated = LayoutInflater
            .from(context)
            .inflate(R.layout.item_irregularity_history, parent, false)

        return IrregularityViewHolder(itemView = viewInflated)
    }

    override fun getItemCount(): Int {
        return irregularities.size
    }

    class IrregularityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelIrregularities: TextView =
            itemView.findViewById(R.id.tv_label_num_license_text)
        val irregularitiesNumber: TextView = itemView.findViewById(R.id.tv_num_aviso_irregularities)
        val labelLicensePlate: TextView = itemView.findViewById(R.id.tv_label_license_plate_text)
        val licensePlate: TextView = itemView.findViewById(R.id.tv_irregularity_plate)
        val labelDate: TextView = itemView.findViewById(R.id.tv_label_data_hour_irregularities)
        val dateVehicle: TextView = itemView.findViewById(R.id.tv_date_hour_irregularities)
        val labelTotalValue: TextView = itemView.findViewById(R.id.tv_irregularity_label_total_value)
        val totalValue: TextView = itemView.findViewById(R.id.tv_irregularity_total_value)
        val cardMiddle: ConstraintLayout = itemView.findViewById(R.id.cl_irregularity_card_middle)

        companion object {
            const val VIEW_TYPE = 0
        }

        /**
         * With a null model every safe call yields null: both texts become empty and
         * Preconditions.bindText receives null colors for both views.
         */
        fun bindRow(model: LayoutModel?, label: TextView, value: TextView) {
            label.text = model?.text?.let { HtmlUtils.fromHtmlText(it) }
            value.text = model?.value?.let { HtmlUtils.fromHtmlText(it) }
            Preconditions.bindText(label, model?.textColor)
            Preconditions.bindText(value, model?.valueColor)
        }
    }
}
