package ui.base

import android.content.Context

/**
 * Contract for a screen that renders a T model and can be cleared.
 */
interface ScreenView<T> {
    fun render(model: T): Unit = attachView(model)

    /** Attaching the view is rendering it: a presenter overrides one of the two. */
    fun attachView(view: T): Unit = render(view)

    /** Presenters that hold no request have nothing to release. */
    fun clearView() {}

    /** Some screens name the clearing this way. */
    fun detachView() = clearView()

    fun attachContext(context: Context)

    /** render under the name the irregularity and parking purchase screens call. */
    fun attach(view: T) = render(view)

    /** clearView under the name ConfirmNewBuyZaeActivity calls. */
    fun dispose() = clearView()
}
