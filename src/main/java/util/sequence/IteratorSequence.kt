/*
 * Wraps one iterator as a Sequence that returns that same iterator every time.
 */
package util.sequence

internal class IteratorSequence<T : Any?>(private val iterator: Iterator<T>) : Sequence<T> {
    override fun iterator(): Iterator<T> = iterator
}
