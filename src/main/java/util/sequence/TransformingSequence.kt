package util.sequence

import functional.UnaryFunction

/**
 * A sequence which returns the results of applying the given [transformer] function to the values
 * in the underlying [sequence]
 */
internal class TransformingSequence<T, R>
constructor(private val sequence: Sequence<T>, private val transformer: UnaryFunction<T, R>) : Sequence<R> {
    /**
     * Lazy: the transformer runs once per next call, never from hasNext, and runs again on each
     * new iteration.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
