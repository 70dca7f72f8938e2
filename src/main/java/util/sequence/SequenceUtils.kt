package util.sequence

/**
 * Creates a sequence that returns all elements from this iterator. The sequence is constrained to be iterated only once.
 */
internal fun <T> Iterator<T>.asSequence(): Sequence<T> = IteratorSequence(this).constrainOnce()
