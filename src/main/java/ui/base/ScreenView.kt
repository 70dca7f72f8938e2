package ui.base

import android.content.Context

/**
 * Contract for a screen that renders a T model and can be cleared.
 */
interface ScreenView<T> {
    fun render(model: T)

    fun clearView()

    fun attachContext(context: Context)
}
