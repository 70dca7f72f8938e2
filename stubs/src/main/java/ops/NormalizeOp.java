package ops;

import buffer.TensorBuffer;
import tensorops.TensorOperation;
import types.DataType;

/**
 * Stand-in for tflite-support's NormalizeOp (renamed package in the bundled SDK): each value becomes
 * (value - mean) / stddev, as FLOAT32.
 */
public class NormalizeOp implements TensorOperation {
    public final float mean;
    public final float stddev;

    public NormalizeOp(float mean, float stddev) {
        this.mean = mean;
        this.stddev = stddev;
    }

    @Override
    public TensorBuffer process(TensorBuffer input) {
        float[] values = input.getFloatArray();
        for (int i = 0; i < values.length; i++) {
            values[i] = (values[i] - mean) / stddev;
        }
        TensorBuffer output = TensorBuffer.createFixedSize(input.getShape(), DataType.FLOAT32);
        output.loadArray(values);
        return output;
    }
}
