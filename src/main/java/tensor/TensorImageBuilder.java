package tensor;

import processing.ImageOperation2;

/**
 * Sets the parent operation builder's type parameter to TensorImage and declares no members of its
 * own.
 */
public final class TensorImageBuilder extends ImageOperation2.OperationBuilder<TensorImage> {
}
