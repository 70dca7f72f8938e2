/*
 * Holds a fixed list of long values, each paired with a bucket of int indices, and every bucket
 * starts empty. For example, new IntervalSet(3L, 7L) has size 2, its own copy of both values and
 * two buckets with zero-length index arrays.
 */
package app.intervals;

import java.util.Arrays;

public final class IntervalSet {

    /**
     * Built with no arguments, so size is 0 and both arrays are empty.
     */
    public static final IntervalSet EMPTY = new IntervalSet();

    public final int size;

    public final long[] timestamps;

    public final IntervalSet.Bucket[] buckets;

    public IntervalSet(long... values) {
        this.size = values.length;
        this.timestamps = Arrays.copyOf(values, this.size);
        this.buckets = new IntervalSet.Bucket[this.size];
        for (int i = 0; i < this.size; i++) {
            this.buckets[i] = new IntervalSet.Bucket();
        }
    }

    public static final class Bucket {

        public final int[] indices;

        public Bucket() {
            super();
            this.indices = new int[0];
        }
    }
}
