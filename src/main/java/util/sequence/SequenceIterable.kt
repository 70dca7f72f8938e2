package util.sequence

/** An [Iterable] that returns the [Iterator] produced by the [sequence]. */
internal class SequenceIterable<T : Any?>(private val sequence: Sequence<T>) : Iterable<T> {
    /**
     * Each iteration asks the sequence again, so a once-only sequence makes this Iterable usable
     * only once.
     */
    override fun iterator(): Iterator<T> = sequence.iterator()
}
