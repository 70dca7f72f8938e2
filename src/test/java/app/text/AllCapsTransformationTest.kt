/*
 * Checks that AllCapsTransformation upper-cases text with the locale set in the application's
 * configuration and returns null for null input.
 */
package app.text

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "tr")
class AllCapsTransformationTest {

    @Test
    fun upperCasesWithTheConfiguredLocale() {
        val transformation = AllCapsTransformation(RuntimeEnvironment.getApplication())
        assertEquals("İSTANBUL", transformation.getTransformation("istanbul", null))
        assertNull(transformation.getTransformation(null, null))
    }
}
