/*
 * Shows the full details of irregularities in a RecyclerView, one card per item, using a larger
 * layout than the inbox card. Besides plate, value, notice number and dates, it fills help text,
 * address, expiration date and notice status. It has no click handling, and binding only copies
 * strings from each item's vehicle and layout data into the views. The holder resolves every view
 * once at creation. Each text is then written on every bind, so no value carries over between
 * recycled rows.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.Irregularity2
import br.com.renvavex.bikevitoria.R

class IrregularityDetailAdapter(
    var irregularities: ArrayList<Irregularity2>,
    private val context: Context
    ) : RecyclerView.Adapter<IrregularityDetailAdapter.IrregularityDetailViewHolder>() {



    /**
     * Inner, so each holder keeps a reference to its adapter. The lateinit plate field is assigned
     * in init like the rest, so it is set before any bind.
     */
    inner class IrregularityDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        lateinit var plateText: TextView
        val totalValueText: TextView
        val dateLabel: TextView
        val expirationLabel: TextView
        val licensePlateLabel: TextView
        val irregularityLabel: TextView
        val totalLabel: TextView
        val noticeNumberText: TextView
        val licenseNumberLabel: TextView
        val dateHourLabel: TextView
        val helpText: TextView
        val addressText: TextView
        val dateHourText: TextView
        val addressLabel: TextView
        val expirationText: TextView
        val expirationTitle: TextView
        val statusText: TextView
        val irregularityTitle: TextView


        init {
            val cardLayout = view.findViewById<ConstraintLayout>(R.id.cl_irregularity_card_middle)
            plateText = view.findViewById(R.id.tv_irregularity_plate)
            val dateVehicleText = view.findViewById<TextView>(R.id.tv_date_vehicle)
            totalValueText = view.findViewById(R.id.tv_irregularity_total_value)

            dateLabel = view.findViewById(R.id.tv_label_date_text)
            expirationLabel = view.findViewById(R.id.tv_label_expiration_text)
            licensePlateLabel = view.findViewById(R.id.tv_label_license_plate_text)
            irregularityLabel = view.findViewById(R.id.tv_label_irregularity_irregularities)
            totalLabel = view.findViewById(R.id.tv_irregularity_label_total_value)
            noticeNumberText = view.findViewById(R.id.tv_num_aviso_irregularities)
            licenseNumberLabel = view.findViewById(R.id.tv_label_num_license_text)
            dateHourLabel = view.findViewById(R.id.tv_label_data_hour_irregularities)
            helpText =  view.findViewById(R.id.tv_help_irregularities_detail)
            addressText =  view.findViewById(R.id.tv_address_irregularities_detail)
            dateHourText = view.findViewById(R.id.tv_date_hour_irregularities)
            addressLabel = view.findViewById(R.id.tv_label_address_irregularities_detail)
            expirationText  = view.findViewById(R.id.tv_expiracao_irregularities_detail)
            expirationTitle = view.findViewById(R.id.tv_label_expiracao_irregularities)
            statusText = view.findViewById(R.id.tv_estado_aviso_irregularities)
            // Resolves the same view id as irregularityLabel, so both fields refer to one
            // TextView.
            irregularityTitle = view.findViewById(R.id.tv_label_irregularity_irregularities)
        }
    }

    /**
     * Each row is inflated from the detail item layout. attachToRoot is false because RecyclerView
     * adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IrregularityDetailViewHolder {
        return IrregularityDetailViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_inbox_new_irregularity_detail, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return irregularities.size
    }

    /**
     * Null vehicle or layout fields become empty text on their views. Order matters where two
     * fields share a view: irregularityLabel is first set to irregularityText, then
     * irregularityTitle, the same TextView, is set to statusText. The status text is therefore
     * what shows.
     */
    override fun onBindViewHolder(holder: IrregularityDetailViewHolder, position: Int) {
        val irregularity = irregularities[position];
        holder.plateText.text = irregularity.vehicle?.licensePlate
        holder.totalValueText.text = irregularity.vehicle?.valueString
        holder.dateHourText.text = irregularity.vehicle?.date
        holder.expirationText.text = irregularity.vehicle?.expirationDate
        holder.noticeNumberText.text = irregularity.layout?.number
        holder.irregularityLabel.text = irregularity.layout?.irregularityText
        holder.dateLabel.text = irregularity.layout?.dateText
        holder.expirationLabel.text = irregularity.layout?.expirationText
        holder.licensePlateLabel.text = irregularity.layout?.licensePlateText
        holder.totalLabel.text = irregularity.layout?.totalValue
        holder.licenseNumberLabel.text = irregularity.layout?.numberText
        // As in the inbox card, the date-hour label shows dateText, the same string as the date
        // label.
        holder.dateHourLabel.text = irregularity.layout?.dateText
        holder.helpText.text = irregularity.layout?.help
        holder.addressText.text = irregularity.layout?.address
        holder.addressLabel.text = irregularity.layout?.addressText
        // Gets the same expirationText string as expirationLabel, but on a separate view.
        holder.expirationTitle.text = irregularity.layout?.expirationText
        holder.statusText.text = irregularity.layout?.status
        holder.irregularityTitle.text = irregularity.layout?.statusText


    }

}
