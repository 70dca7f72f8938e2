package labels;

import buffer.TensorBuffer;

/**
 * Stand-in for the axis rule of tflite-support's TensorLabel (renamed in the bundled SDK): labels go on
 * the first axis of the tensor whose size is greater than one.
 */
public final class LabelAxis {
    private LabelAxis() {
    }

    public static int of(TensorBuffer buffer) {
        int[] shape = buffer.getShape();
        for (int i = 0; i < shape.length; i++) {
            if (shape[i] > 1) {
                return i;
            }
        }
        return 0;
    }
}
