package ui.base

import android.content.Context

/**
 * Contract for a screen that renders a T model and can be cleared.
 */
interface ScreenView<T> {
    fun render(model: T)

    fun clearView() {}

    /** The other name screens bind their presenter with. */
    fun attachView(view: T) = render(view)

    fun attachContext(context: Context)
}
