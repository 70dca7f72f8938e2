package app.binding

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Unlike ViewBinder, also has updateView for the same view and item type.
 */
interface ItemBinder<in T> {
    fun bindView(view: View, item: T)

    fun updateView(view: View, item: T)

    /** The click forms the rate adapter calls: with the clicked view, or with the row's holder. */
    fun onClick(view: View, item: T) = bindView(view, item)

    fun onClick(holder: RecyclerView.ViewHolder, item: T) = bindView(holder.itemView, item)
}
