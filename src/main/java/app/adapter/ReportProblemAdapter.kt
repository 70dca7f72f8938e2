/*
 * Shows each Item as a checkbox labelled with its description and keeps the item's checked flag
 * matching the box. Ticking a box reports the checkbox view and the item to the shared ItemBinder
 * through bindView. Unticking reports them through updateView.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinder
import app.model2.Item
import br.com.renvavex.bikevitoria.R

class ReportProblemAdapter(
    private var list: ArrayList<Item>,
    private val context: Context,
    private var onClickAdapter: ItemBinder<Item>
) : RecyclerView.Adapter<ReportProblemAdapter.ReportProblemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportProblemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_report_problem, parent, false)
        return ReportProblemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ReportProblemViewHolder, position: Int) {
        val item = list[position]
        holder.checkBox.text = item.description
        holder.checkBox.setOnCheckedChangeListener { button, isChecked ->
            recordCheckedItem(button, position, item, isChecked)
        }
        // The listener is attached before this assignment, so when a recycled box changes state
        // here, the listener fires and the item is reported to the binder again.
        holder.checkBox.isChecked = item.checked
    }

    private fun recordCheckedItem(button: View, position: Int, item: Item, isChecked: Boolean) {
        // Writes back by the position captured at bind time, so the stored flag outlives the
        // recycled view.
        list[position].checked = isChecked
        if (isChecked) onClickAdapter.bindView(button, item) else onClickAdapter.updateView(button, item)
    }

    inner class ReportProblemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: AppCompatCheckBox = view.findViewById(R.id.chk_report_problem)
    }
}
