package tensorops;

import buffer.TensorBuffer;

/** Stand-in for tflite-support's TensorOperator (renamed package in the bundled SDK): one step on a tensor. */
public interface TensorOperation {
    TensorBuffer process(TensorBuffer input);
}
