/*
 * Lazily skips the first count elements of the wrapped sequence. Each iterator discards them on
 * its first hasNext or next call, and a shorter sequence simply yields nothing. drop folds further
 * skips into a single count instead of nesting wrappers.
 */
package util.sequence

/**
 * A sequence that skips the first [count] elements of the wrapped [sequence].
 */
internal class TakeSequence<T> constructor(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DropTakeSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var left = count
        val iterator = sequence.iterator()

        private fun skip() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override fun next(): T {
            skip()
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            skip()
            return iterator.hasNext()
        }
    }

    override fun drop(n: Int): Sequence<T> {
        val newCount = count + n
        return when {
            // count + n turns negative only on Int overflow, and then this sequence is wrapped
            // instead. For example, count 3 with drop(2) gives TakeSequence(sequence, 5).
            newCount < 0 -> TakeSequence(this, n)
            else -> TakeSequence(sequence, newCount)
        }
    }
}
