/*
 * Singleton function object that prints a Throwable's stack trace; instance returns the object
 * itself.
 */
package app.history

object StackTracePrinter : (Throwable) -> Unit {
    val instance: StackTracePrinter get() = this

    override operator fun invoke(t: Throwable) = t.printStackTrace()
}
