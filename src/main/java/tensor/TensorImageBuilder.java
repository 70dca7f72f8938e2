/*
 * Declares a SequentialProcessor builder for TensorImage, adding no members.
 */
package tensor;

import processing.SequentialProcessor;

public final class TensorImageBuilder extends SequentialProcessor.Builder<TensorImage> {
}
