/*
 * Checks that both SuppressedExceptionStrategy and ThrowableHelper attach the second exception to
 * the first one's suppressed list, as its only entry.
 */
package app.exception

import app.util2.ThrowableHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class SuppressedExceptionStrategyTest {

    @Test
    fun addsTheSuppressedException() {
        val cause = IllegalStateException("cause")
        val closing = RuntimeException("close failed")
        SuppressedExceptionStrategy().addSuppressed(cause, closing)
        assertArrayEquals(arrayOf<Throwable>(closing), cause.suppressed)
    }

    @Test
    fun helperAddsItThroughTheReflectedMethod() {
        val cause = IllegalStateException("cause")
        val closing = RuntimeException("close failed")
        // The helper is held to the same single-entry array, so both paths must give identical
        // results.
        ThrowableHelper().addSuppressed(cause, closing)
        assertArrayEquals(arrayOf<Throwable>(closing), cause.suppressed)
    }
}
