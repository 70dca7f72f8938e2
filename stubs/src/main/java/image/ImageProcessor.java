package image;

import java.util.ArrayList;
import java.util.List;

import buffer.TensorBuffer;
import tensorops.TensorOperation;

/**
 * Stand-in for tflite-support's ImageProcessor (renamed package in the bundled SDK): the ordered
 * operations its builder collected.
 */
public class ImageProcessor {
    public final List<TensorOperation> operators;

    public ImageProcessor(Builder builder) {
        this.operators = new ArrayList<>(builder.operators);
    }

    /** Runs the operations in order on the buffer (as a TensorProcessor does) and returns the last result. */
    public TensorBuffer process(TensorBuffer input) {
        TensorBuffer result = input;
        for (TensorOperation op : operators) {
            result = op.process(result);
        }
        return result;
    }

    public static class Builder {
        public final List<TensorOperation> operators = new ArrayList<>();

        public Builder add(TensorOperation operator) {
            operators.add(operator);
            return this;
        }
    }
}
