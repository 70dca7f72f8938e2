package org.tensorflow.lite;

import types.DataType;

/**
 * Stand-in for TensorFlow Lite's Tensor under the shrunk field names the bundled SDK reads: b = its
 * data type, c = its shape.
 */
public class Tensor {
    public final DataType b;
    public final int[] c;

    public Tensor(DataType b, int[] c) {
        this.b = b;
        this.c = c;
    }
}
