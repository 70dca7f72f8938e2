package colors

import android.content.Context
import android.content.res.ColorStateList

/** Colour helpers of the dialogs' buttons. */
object ColorHelper {
    /** A colour list of the one colour, for every state (a dialog button's text). */
    @JvmStatic
    fun createColorStateList(context: Context, color: Int): ColorStateList = ColorStateList.valueOf(color)

    /** The same list under the name the bike tickets tab's station dialog calls. */
    @JvmStatic
    fun tint(context: Context, color: Int): ColorStateList = createColorStateList(context, color)
}
