/*
 * Lists OpenRate entries as cards showing description, date and value, and passes a rate to
 * RateListener.onOpenDialog when its card is tapped. The adapter reads the list returned by
 * getRates, so a screen that refills that list must notify the adapter for the cards to change.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.OpenRate
import br.com.renvavex.bikevitoria.R
import com.google.android.material.card.MaterialCardView

class RateAdapter(
    private var rates: ArrayList<OpenRate>,
    private val context: Context,
    private var onClickOpenDialog: RateListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_rate, parent, false)
        return RateViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rate = rates[position]

        (holder as RateViewHolder).apply {
            titleView.text = rate.description
            dateView.text = rate.date
            valuesView.text = rate.value

            // The lambda captures this bind's rate, so a recycled card reports the rate now at its
            // position.
            card.setOnClickListener { onClickOpenDialog.onOpenDialog(rate) }
        }
    }

    override fun getItemCount(): Int = rates.size

    /** The list shown; the screen refills it and notifies the adapter. */
    fun getRates(): ArrayList<OpenRate> = rates

    /**
     * Views are found once when the holder is created and reused for every later bind.
     */
    inner class RateViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var titleView = itemView.findViewById<TextView>(R.id.tv_title_rate)
        val dateView = itemView.findViewById<TextView>(R.id.tv_title_date_expires)
        val valuesView = itemView.findViewById<TextView>(R.id.tv_values)

        val card = itemView.findViewById<MaterialCardView>(R.id.cv_pass)
    }

    interface RateListener {
        fun onOpenDialog(rate: OpenRate)
    }
}
