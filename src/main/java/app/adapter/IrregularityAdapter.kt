/*
 * Shows one card per irregularity in a RecyclerView. Each card's texts come from the item's
 * vehicle data (plate, value, date) and its layout data (label texts and notice number). The
 * adapter keeps the cancel-select listener it is given at construction and exposes it as
 * cancelSelectListener. A click on a card goes to a DialogClickListener built with the adapter,
 * the bound irregularity and the code 3. The holder looks up its views once, and binding only sets
 * texts and the click handler.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.DialogClickListener
import app.model2.Irregularity2
import br.com.renvavex.bikevitoria.R

class IrregularityAdapter(
    var irregularities: ArrayList<Irregularity2>,
    private val context: Context,
    private val onClickCancelSelect: OnCancelSelectListener

    ) : RecyclerView.Adapter<IrregularityAdapter.IrregularityViewHolder>() {


    /**
     * Receives the irregularity of a tapped card. Implementers only have to write onCancelSelect,
     * because the second method defaults to it.
     */
    interface OnCancelSelectListener {
        fun onCancelSelect(irregularity: Irregularity2)

        /** onCancelSelect under the name DialogClickListener case 3 calls. */
        fun onIrregularitySelected(irregularity: Irregularity2) = onCancelSelect(irregularity)
    }

    /** The listener under the name DialogClickListener case 3 reads. */
    @JvmField val cancelSelectListener: OnCancelSelectListener = onClickCancelSelect

    /**
     * Nested rather than inner, so it holds no reference to the adapter. Every field is resolved
     * once in init, so binding does no view lookups.
     */
    class IrregularityViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        lateinit var cardLayout: ConstraintLayout
        lateinit var plateText: TextView
        val totalValueText: TextView

        val dateLabel: TextView
        val expirationLabel: TextView
        val licensePlateLabel: TextView
        val irregularityLabel: TextView
        val totalValueLabel: TextView
        val noticeNumberText: TextView
        val licenseNumberLabel: TextView
        val dateHourLabel: TextView
        val dateHourText: TextView


        init {
            cardLayout = view.findViewById(R.id.cl_irregularity_card_middle)
            plateText = view.findViewById(R.id.tv_irregularity_plate)
            val dateVehicleText: TextView = view.findViewById(R.id.tv_date_vehicle)
            totalValueText = view.findViewById(R.id.tv_irregularity_total_value)

            dateLabel = view.findViewById(R.id.tv_label_date_text)
            expirationLabel = view.findViewById(R.id.tv_label_expiration_text)
            licensePlateLabel = view.findViewById(R.id.tv_label_license_plate_text)
            irregularityLabel = view.findViewById(R.id.tv_label_irregularity_irregularities)
            totalValueLabel = view.findViewById(R.id.tv_irregularity_label_total_value)
            noticeNumberText = view.findViewById(R.id.tv_num_aviso_irregularities)
            licenseNumberLabel = view.findViewById(R.id.tv_label_num_license_text)
            dateHourLabel = view.findViewById(R.id.tv_label_data_hour_irregularities)
            dateHourText = view.findViewById(R.id.tv_date_hour_irregularities)
        }

        companion object {
            const val placeholder = 0
        }
        }




    /**
     * Inflated with attachToRoot set to false because RecyclerView attaches the row itself.
     * Passing parent still gives the row's root its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IrregularityViewHolder {
        return IrregularityViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_inbox_new_irregularity, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return irregularities.size
    }

    /**
     * Missing vehicle or layout data yields null, which a TextView shows as empty text. Because
     * every text is set on each bind, a recycled card does not keep the previous irregularity's
     * values.
     */
    override fun onBindViewHolder(holder: IrregularityViewHolder, position: Int) {
        val irregularity = irregularities[position];
        holder.plateText.text = irregularity.vehicle?.licensePlate
        holder.totalValueText.text = irregularity.vehicle?.valueString
        holder.dateHourText.text = irregularity.vehicle?.date
        holder.noticeNumberText.text = irregularity.layout?.number
        holder.irregularityLabel.text = irregularity.layout?.irregularityText
        holder.dateLabel.text = irregularity.layout?.dateText
        holder.expirationLabel.text = irregularity.layout?.expirationText
        holder.licensePlateLabel.text = irregularity.layout?.licensePlateText
        holder.totalValueLabel.text = irregularity.layout?.totalValue
        holder.licenseNumberLabel.text = irregularity.layout?.numberText
        // The date-hour label reuses the layout's dateText, the same string the date label gets. A
        // new click listener is attached on each bind, so it carries this row's irregularity.
        holder.dateHourLabel.text = irregularity.layout?.dateText

        //onclick
        holder.cardLayout.setOnClickListener(DialogClickListener(this, irregularity, 3));

    }
}
