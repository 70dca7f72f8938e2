package ui.base

import android.content.Context

/**
 * Contract for a screen that renders a T model and can be cleared.
 */
interface ScreenView<T> {
    fun render(model: T)

    fun attachView(model: T) = render(model)

    fun clearView()

    fun attachContext(context: Context)
}
