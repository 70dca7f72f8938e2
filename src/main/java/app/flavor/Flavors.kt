package app.flavor

import br.com.renvavex.bikevitoria.BuildConfig

/**
 * The build flavour checks of the log-in screen: whether the flavour shows its sponsors, and the
 * flavours whose log-in background keeps the image's own colours (the park-and-ride projects and the
 * bike projects with a full-colour background).
 */
object Flavors {
    private fun flavor(vararg names: String) = BuildConfig.FLAVOR in names

    fun showsSponsorship() = flavor("pelotas")

    fun isFlavorAlpha() = flavor("recife")
    fun isFlavorBravo() = flavor("fortaleza")
    fun isFlavorCharlie() = flavor("zaesaojosedoscampos")
    fun isFlavorDelta() = flavor("zaepelotas")
    fun isFlavorEcho() = flavor("zaefozdoiguacu")
    fun isFlavorFoxtrot() = flavor("crato")
    fun isFlavorGolf() = flavor("zaebarbalha")
    fun isFlavorHotel() = flavor("petrolina")
    fun isFlavorIndia() = flavor("zaeserra")
    fun isFlavorJuliett() = flavor("bikevitoria")
    fun isFlavorKilo() = flavor("ufjf")
}
