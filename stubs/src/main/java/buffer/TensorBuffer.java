package buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import types.DataType;

/**
 * Stand-in for tflite-support's TensorBuffer (not served in a usable form; the bundled SDK names it
 * buffer.TensorBuffer): a fixed-shape tensor of FLOAT32 or UINT8 values in a native-order byte
 * buffer, which the interpreter reads and writes.
 */
public class TensorBuffer {
    public final int[] shape;
    public final DataType dataType;
    public final ByteBuffer buffer;

    protected TensorBuffer(int[] shape, DataType dataType) {
        this.shape = shape.clone();
        this.dataType = dataType;
        this.buffer = ByteBuffer.allocateDirect(flatSize(shape) * dataType.byteSize()).order(ByteOrder.nativeOrder());
    }

    public static TensorBuffer createFixedSize(int[] shape, DataType dataType) {
        return new TensorBuffer(shape, dataType);
    }

    /** A copy of buffer with its values converted to dataType. */
    public static TensorBuffer createFrom(TensorBuffer buffer, DataType dataType) {
        TensorBuffer copy = new TensorBuffer(buffer.shape, dataType);
        copy.loadArray(buffer.getFloatArray());
        return copy;
    }

    public static int flatSize(int[] shape) {
        int size = 1;
        for (int d : shape) {
            size *= d;
        }
        return size;
    }

    public int[] getShape() {
        return shape.clone();
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getFlatSize() {
        return flatSize(shape);
    }

    public float[] getFloatArray() {
        float[] values = new float[getFlatSize()];
        buffer.rewind();
        for (int i = 0; i < values.length; i++) {
            values[i] = dataType == DataType.UINT8 ? (buffer.get() & 0xff) : buffer.getFloat();
        }
        buffer.rewind();
        return values;
    }

    public void loadArray(float[] values) {
        if (values.length != getFlatSize()) {
            throw new IllegalArgumentException("The size of the array to be loaded does not match the specified shape: " + Arrays.toString(shape));
        }
        buffer.rewind();
        for (float v : values) {
            if (dataType == DataType.UINT8) {
                buffer.put((byte) Math.max(0, Math.min(255, Math.round(v))));
            } else {
                buffer.putFloat(v);
            }
        }
        buffer.rewind();
    }
}
