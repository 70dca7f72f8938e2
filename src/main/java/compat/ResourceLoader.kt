package compat

/** The drawable loader as park's AnimatedToggleClickListener names it (compat.ResourceLoader.Drawables.load). */
object ResourceLoader {
    @JvmField
    val Drawables = compat.Drawables.DrawableLoader
}
