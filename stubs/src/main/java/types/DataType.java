package types;

/**
 * Stand-in for TensorFlow Lite's DataType (tflite-support is served only as an empty artifact; the
 * bundled SDK names it types.DataType): the element types of a tensor and their size in bytes.
 */
public enum DataType {
    FLOAT32(4), INT32(4), UINT8(1), INT64(8), INT8(1);

    private final int byteSize;

    DataType(int byteSize) {
        this.byteSize = byteSize;
    }

    public int byteSize() {
        return byteSize;
    }
}
