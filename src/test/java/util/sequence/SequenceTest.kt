/*
 * Checks that TakeSequence skips its count of leading elements, that TransformingSequence then
 * maps the rest, that a later drop adds to the count, and that a negative count is refused.
 */
package util.sequence

import functional.UnaryFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class SequenceTest {

    private val times10 = object : UnaryFunction<Int, Int> {
        override fun invoke(p1: Int) = p1 * 10
    }

    @Test
    fun dropsThenMapsAnIteratorOnce() {
        val source = listOf(1, 2, 3, 4, 5).iterator().asSequence()
        // From 1 to 5, skipping 2 leaves 3, 4 and 5, which times10 turns into 30, 40 and 50.
        val iterable = SequenceIterable(TransformingSequence(TakeSequence(source, 2), times10))
        assertEquals(listOf(30, 40, 50), iterable.toList())
        assertEquals("a sequence made from an iterator is iterated once", IllegalStateException::class.java,
            runCatching { iterable.toList() }.exceptionOrNull()?.javaClass)
    }

    @Test
    fun dropAddsCountsAndDroppingPastTheEndLeavesNothing() {
        // Skipping 2 and then 3 skips 5 of 1 to 7, leaving 6 and 7.
        assertEquals(listOf(6, 7), TakeSequence((1..7).asSequence(), 2).drop(3).toList())
        val past = TakeSequence(sequenceOf(1, 2), 5).iterator()
        assertFalse(past.hasNext())
        assertEquals(NoSuchElementException::class.java, runCatching { past.next() }.exceptionOrNull()?.javaClass)
    }

    @Test(expected = IllegalArgumentException::class)
    fun negativeCountIsRefused() {
        TakeSequence(sequenceOf(1), -1)
    }
}
