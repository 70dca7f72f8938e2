package processing;

/**
 * Stand-in for tflite-support's ImageOperator (renamed package in the bundled SDK; tflite-support is not
 * served in a usable form): one step on a TensorImage, handed and returned as Object.
 */
public interface ImageOperation {
    Object apply(Object image);
}
