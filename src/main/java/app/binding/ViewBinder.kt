package app.binding

import android.view.View

/**
 * Bind-only counterpart of ItemBinder, with no updateView step.
 */
interface ViewBinder<T> {
    fun bindView(view: View, item: T) = onItemClick(view, item)

    /** The menu names the row tap this way. */
    fun onItemClick(view: View?, item: T) {}
}
