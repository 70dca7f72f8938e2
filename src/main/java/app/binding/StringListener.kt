package app.binding

/**
 * Single callback that delivers a non-null String result.
 */
interface StringListener {
    fun onResult(message: String)
}
