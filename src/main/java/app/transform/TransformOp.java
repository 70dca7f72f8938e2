package app.transform;

import app.util.Preconditions;

import tensorops.TensorOperation;

import buffer.TensorBuffer;

import tensor.BitmapConverter;
import tensor.ImageBuffer;
import tensor.TensorBufferContainer;
import tensor.TensorImage;

import processing.ImageOperation;

/**
 * Image operation that applies a single {@link TensorOperation}
 * to the tensor data of a {@link TensorImage}.
 */
public final class TransformOp implements ImageOperation {

    /**
     * The {@link TensorOperation} applied to each image.
     */
    public final TensorOperation operation;

    public TransformOp(final TensorOperation operation) {
        this.operation = operation;
    }

    /**
     * Converts the image buffer of the given {@link TensorImage} to the
     * image's data type, runs the {@link TensorOperation} on it and
     * returns a new {@link TensorImage} holding the result in a
     * {@link TensorBufferContainer} with the RGB {@link BitmapConverter}.
     *
     * @param image The {@link TensorImage} to be transformed.
     * @return The transformed {@link TensorImage}.
     */
    @Override
    public final Object apply(final Object image) {
        TensorImage input = (TensorImage) image;
        // A null argument gets through the cast above, so this check is what rejects it.
        Preconditions.checkNotNull(input, "Op cannot apply on null image.");
        TensorOperation op = this.operation;
        ImageBuffer buffer = input.imageBuffer;
        if (buffer == null) {
            throw new IllegalStateException("No image has been loaded yet.");
        }
        // The buffer is converted to the image's own data type before the operation sees it.
        TensorBuffer tensorBuffer = op.process(buffer.convertTo(input.dataType));
        // A new image is built from the result's shape, so the operation may change dimensions.
        // The caller's image keeps its old buffer.
        input = new TensorImage(input.dataType);
        input.imageBuffer = new TensorBufferContainer(tensorBuffer, BitmapConverter.RGB);
        return input;
    }

}
