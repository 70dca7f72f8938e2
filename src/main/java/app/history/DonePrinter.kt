package app.history

/**
 * Completion callback that prints a fixed line to standard output.
 */
object DonePrinter : () -> Unit {
    override operator fun invoke() = println("Done!")
}
