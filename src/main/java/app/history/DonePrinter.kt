/*
 * Singleton no-argument function object that prints "Done!" when invoked; instance returns the
 * object itself.
 */
package app.history

object DonePrinter : () -> Unit {
    val instance: DonePrinter get() = this

    override operator fun invoke() = println("Done!")
}
