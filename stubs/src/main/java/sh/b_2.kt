package sh

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

/**
 * Stand-in for kotlin.random.FallbackThreadLocalRandom, the Kotlin standard library's default
 * platform Random (internal to the library, so it can't be used from here): a [Random] backed by
 * the calling thread's [ThreadLocalRandom].
 */
class b_2 : Random() {
    override fun nextBits(bitCount: Int): Int =
        ThreadLocalRandom.current().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
