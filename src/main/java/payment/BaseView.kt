package payment

import android.content.Context
import android.view.View

/**
 * A view that runs a presenter of its own (the map's route view): it keeps the screen it was made
 * for, on which it builds its component.
 */
open class BaseView(context: Context) : View(context) {
    val hostContext: Any? = context
}
