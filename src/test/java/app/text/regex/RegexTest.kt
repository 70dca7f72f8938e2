/*
 * Exercises the regex helpers: whole-input matching with matches2, splitting through
 * RegexMatchSequence driven by a find callback, and parseIntOrNull's range, sign, digit and radix
 * rules.
 */
package app.text.regex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.regex.Pattern

class RegexTest {

    private fun pieces(input: String, limit: Int): List<String> {
        val matcher = Pattern.compile(",").matcher(input)
        // Returns the next comma's start and length from the given offset, or null once no comma
        // is left, which ends the sequence.
        val next: CharSequence.(Int) -> Pair<Int, Int>? = { from ->
            if (matcher.find(from)) matcher.start() to (matcher.end() - matcher.start()) else null
        }
        // The pieces come back as inclusive ranges, so the end index needs one added for
        // substring.
        return RegexMatchSequence(input, 0, limit, next).map { input.substring(it.first, it.last + 1) }.toList()
    }

    @Test
    fun matchesTheWholeInputOnly() {
        val regex = Regex("[0-9]+")
        assertTrue(regex.matches2("123"))
        assertFalse(regex.matches2("12a"))
    }

    @Test
    fun splitsBetweenMatchesAndCapsPiecesAtTheLimit() {
        // A limit of 0 splits at every comma, which keeps the empty piece between the two adjacent
        // commas.
        assertEquals(listOf("a", "b", "", "c"), pieces("a,b,,c", 0))
        // A limit of 2 stops after one split and leaves the rest unsplit.
        assertEquals(listOf("a", "b,,c"), pieces("a,b,,c", 2))
    }

    @Test
    fun parsesSignedNumbersInARadixUpToTheIntBounds() {
        assertEquals(Int.MIN_VALUE, "-2147483648".parseIntOrNull())
        assertNull("2147483648".parseIntOrNull())
        assertEquals(255, "+ff".parseIntOrNull(16))
    }

    @Test
    fun refusesBadDigitsLoneSignsAndBadRadix() {
        assertNull("1g".parseIntOrNull(16))
        assertNull("-".parseIntOrNull())
        assertNull("*1".parseIntOrNull())
        // A radix above 36 throws instead of returning null.
        assertEquals(IllegalArgumentException::class.java, runCatching { "1".parseIntOrNull(37) }.exceptionOrNull()?.javaClass)
    }
}
