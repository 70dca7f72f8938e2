package compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/**
 * androidx ContextCompat under the name the screens call it by (colour, drawable, permission, main executor);
 * the nested loaders are the drawable lookups under their other names. One class: app.content, res,
 * app.compat, app.resources and contextcompat point at it.
 */
object Drawables {

    @JvmField
    val instance = Any()

    @JvmField
    val lock = Any()

    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)

    @JvmStatic
    fun getMainExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)

    object DrawableLoader {
        @JvmStatic
        fun load(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

        @JvmStatic
        fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
    }

    object Compat {
        @JvmStatic
        fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
    }

    object Impl {
        @JvmStatic
        fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
    }
}
