/*
 * Checks IntRange: iteration covers both bounds and throws NoSuchElementException once exhausted,
 * and a reversed range is empty.
 */
package ranges

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IntRangeTest {

    @Test
    fun iteratesEveryValueOnceThenStops() {
        val range = IntRange(2, 4)
        assertEquals(listOf(2, 3, 4), range.toList())
        assertTrue(range.contains(4))
        assertFalse(range.contains(5))
        val iterator = IntRange(1, 1).iterator()
        iterator.nextInt()
        assertEquals(NoSuchElementException::class.java, runCatching { iterator.nextInt() }.exceptionOrNull()?.javaClass)
    }

    @Test
    fun emptyRangesAreEqualWhateverTheirBounds() {
        // Since 9 > 3 the range is empty, and it equals EMPTY whatever its bounds.
        assertEquals(IntRange.EMPTY, IntRange(9, 3))
        assertEquals(IntRange.EMPTY.hashCode(), IntRange(9, 3).hashCode())
        assertTrue(IntRange(9, 3).toList().isEmpty())
    }
}
