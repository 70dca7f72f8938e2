package app.binding

/**
 * Single callback that delivers a non-null String result.
 */
interface StringListener {
    fun onResult(message: String)

    /** The host's answer to a dialog's "no" (DismissibleDialogA); hosts that have none do nothing. */
    fun onExit() {}
}
