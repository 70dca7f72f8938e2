package app.binding

import android.view.View

/**
 * Bind-only counterpart of ItemBinder, with no updateView step.
 */
interface ViewBinder<T> {
    fun bindView(view: View, item: T)
}
