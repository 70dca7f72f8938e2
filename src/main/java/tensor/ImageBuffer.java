/*
 * Contract for an image that can be read as a Bitmap or converted to a TensorBuffer.
 */
package tensor;

import android.graphics.Bitmap;

import buffer.TensorBuffer;
import types.DataType;

public interface ImageBuffer {
    Bitmap getBitmap();

    TensorBuffer convertTo(DataType dataType);
}
