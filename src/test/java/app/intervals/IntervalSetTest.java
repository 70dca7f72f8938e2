/*
 * Checks that an IntervalSet copies its timestamp array and gives each value its own empty bucket,
 * and that the shared EMPTY set has size zero.
 */
package app.intervals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class IntervalSetTest {

    @Test
    public void copiesTheValuesAndGivesEachItsOwnEmptyBucket() {
        long[] values = {10L, 20L, 30L};
        IntervalSet set = new IntervalSet(values);
        // Writing to the caller's array after construction must leave the set's first timestamp at
        // 10.
        values[0] = 99L;
        assertEquals(10L, set.timestamps[0]);
        assertEquals(3, set.buckets.length);
        assertNotSame(set.buckets[0], set.buckets[1]);
        assertEquals(0, set.buckets[2].indices.length);
        assertEquals(0, IntervalSet.EMPTY.size);
    }
}
