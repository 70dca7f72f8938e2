/*
 * Shows a list of IrregularityHistory entries in a RecyclerView, each row inflated from the detail
 * layout and filled field by field. onCreateViewHolder builds a DetailViewHolder that looks up
 * every TextView once. onBindViewHolder then takes the entry at the given position and, for each
 * of its LayoutModel fields that is non-null, calls bindRow to write that row's label and value
 * text and colors.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.IrregularityHistory
import app.model2.LayoutModel
import app.payment.HtmlUtils
import app.util.Preconditions
import br.com.renvavex.bikevitoria.R
import java.util.ArrayList

/**
 * Holds the caller's ArrayList without copying it; each bind reads the entry by index, and
 * getItemCount reports the list's current size.
 */
class IrregularityDetailAdapter2(
    private val context: Context,
    private val irregularities: ArrayList<IrregularityHistory>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a DetailViewHolder; any
        // other holder type would throw ClassCastException here.
        val irregularityDetailViewHolder = holder as DetailViewHolder
        val irregularityDetail = irregularities[position]

        // A row is written only when its LayoutModel is non-null; for a null field this bind makes
        // no call for that pair of views.
        irregularityDetail.licensePlate?.let {
            irregularityDetailViewHolder.bindRow(
                it,
                irregularityDetailViewHolder.labelLicensePlate,
                irregularityDetailViewHolder.licensePlate
            )
        }
        irregularityDetail.valueString?.let {
            irregularityDetailViewHolder.bindRow(
                it,
                irregularityDetailViewHolder.labelTotalValue,
                irregularityDetailViewHolder.totalValue
            )
        }

        irregularityDetail.date?.let {
            irregularityDetailViewHolder.bindRow(
                it,
                irregularityDetailViewHolder.labelDataHour,
                irregularityDetailViewHolder.dateHour
            )
        }
        irregularityDetail.expirationDate?.let {
            irregularityDetailViewHolder.bindRow(
                it,
                irregularityDetailViewHolder.labelExpiration,
                irregularityDetailViewHolder.expirationDetail
            )
        }
        irregularityDetail.number?.let {
            irregularityDetailViewHolder.bindRow(
                it,
                irregularityDetailViewHolder.labelNumLicense,
                irregularityDetailViewHolder.numLicense
            )
        }
        irregularityDetail.status?.let {
            irregularityDetailViewHolder.bindRow(
                it,
                irregularityDetailViewHolder.labelIrregularity,
                irregularityDetailViewHolder.irregularityStatus
            )
        }
        // The help row has no label view, so null is passed and bindRow writes only the value's
        // text and color.
        irregularityDetail.help?.let {
            irregularityDetailViewHolder.bindRow(
                it,
                null,
                irregularityDetailViewHolder.helpText
            )
        }
        irregularityDetail.address?.let {
            irregularityDetailViewHolder.bindRow(
                it,
                irregularityDetailViewHolder.labelAddress,
                irregularityDetailViewHolder.addressDetail
            )
        }
        irregularityDetail.paymentStatus?.let {
            irregularityDetailViewHolder.bindRow(
                it,
                irregularityDetailViewHolder.labelPayment,
                irregularityDetailViewHolder.payment
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the root's layout params be resolved against it.
        val viewInflated = LayoutInflater.from(context).inflate(
            R.layout.item_irregularity_history_detail,
            parent,
            false
        )
        return DetailViewHolder(view = viewInflated)
    }

    override fun getItemCount(): Int {
        return irregularities.size
    }


    /**
     * Every view is looked up once per holder, so each bind only sets text and colors; every ID
     * must exist in item_irregularity_history_detail, since a null from findViewById fails the
     * non-null property when the holder is built.
     */
    class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labelLicensePlate: TextView =
            itemView.findViewById(R.id.tv_label_license_plate_text)
        val licensePlate: TextView = itemView.findViewById(R.id.tv_irregularity_plate)
        val labelTotalValue: TextView =
            itemView.findViewById(R.id.tv_irregularity_label_total_value)
        val totalValue: TextView = itemView.findViewById(R.id.tv_irregularity_total_value)
        val labelNumLicense: TextView = itemView.findViewById(R.id.tv_label_num_license_text)
        val numLicense: TextView = itemView.findViewById(R.id.tv_num_aviso_irregularities)
        val labelDataHour: TextView = itemView.findViewById(R.id.tv_label_data_hour_irregularities)
        val dateHour: TextView = itemView.findViewById(R.id.tv_date_hour_irregularities)
        val helpText: TextView = itemView.findViewById(R.id.tv_help_irregularities_detail)
        val labelAddress: TextView =
            itemView.findViewById(R.id.tv_label_address_irregularities_detail)
        val addressDetail: TextView = itemView.findViewById(R.id.tv_address_irregularities_detail)
        val labelExpiration: TextView = itemView.findViewById(R.id.tv_label_expiracao_irregularities)
        val labelDate: TextView = itemView.findViewById(R.id.tv_label_date_text)
        val date: TextView = itemView.findViewById(R.id.tv_date_vehicle)
        val expirationDetail: TextView = itemView.findViewById(R.id.tv_expiracao_irregularities_detail)
        val labelIrregularity: TextView =
            itemView.findViewById(R.id.tv_label_irregularity_irregularities)
        val irregularityStatus: TextView = itemView.findViewById(R.id.tv_estado_aviso_irregularities)
        val labelPayment: TextView = itemView.findViewById(R.id.tv_label_payment_irregularities)
        val payment: TextView = itemView.findViewById(R.id.tv_payment_irregularities)

        /**
         * Writes one label/value pair: the model's text and value strings each go through
         * HtmlUtils.fromHtmlText, then the colors go to Preconditions.bindText. A null model.text
         * or model.value sets that view's text to null, which a TextView shows as empty; a model
         * with text set and value null fills the label and blanks the value.
         */
        fun bindRow(model: LayoutModel, label: TextView?, value: TextView) {
            label?.text = model.text?.let { HtmlUtils.fromHtmlText(it) }
            value.text = model.value?.let { HtmlUtils.fromHtmlText(it) }
            // Colors are applied after the text; the value's color is passed even when null,
            // leaving that case to Preconditions.bindText.
            label?.let { Preconditions.bindText(it, model.textColor) }
            Preconditions.bindText(value, model.valueColor)
        }
    }
}
