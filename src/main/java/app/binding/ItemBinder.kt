package app.binding

import android.view.View

/**
 * Unlike ViewBinder, also has updateView for the same view and item type.
 */
interface ItemBinder<in T> {
    fun bindView(view: View, item: T)

    fun updateView(view: View, item: T)
}
