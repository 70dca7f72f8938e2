/*
 * Wraps a TensorBuffer whose shape the given BitmapConverter accepts, and checks that shape in the
 * constructor. It uses the converter to produce a Bitmap and to change the element type, logging a
 * warning when the data is not UINT8.
 */
package tensor;

import android.graphics.Bitmap;
import android.util.Log;

import buffer.TensorBuffer;
import types.DataType;

public final class TensorBufferContainer implements ImageBuffer {
    public final TensorBuffer buffer;
    public final BitmapConverter converter;

    public TensorBufferContainer(TensorBuffer tensorBuffer, BitmapConverter bitmapConverter) {
        bitmapConverter.validateShape(tensorBuffer.getShape());
        this.buffer = tensorBuffer;
        this.converter = bitmapConverter;
    }

    @Override
    public final Bitmap getBitmap() {
        if (this.buffer.getDataType() != DataType.UINT8) {
            Log.w("e", "<Warning> TensorBufferContainer is holding a non-uint8 image. The conversion to Bitmap will cause numeric casting and clamping on the data value.");
        }
        return this.converter.convertToBitmap(this.buffer);
    }

    @Override
    public final Object clone() {
        TensorBuffer tensorBuffer = this.buffer;
        // The new container reuses the same converter around a buffer from createFrom with the
        // same data type.
        return new TensorBufferContainer(TensorBuffer.createFrom(tensorBuffer, tensorBuffer.getDataType()), this.converter);
    }

    @Override
    public final TensorBuffer convertTo(DataType dataType) {
        // Returns the held buffer itself when the type already matches, so callers may receive
        // this container's buffer.
        return this.buffer.getDataType() == dataType ? this.buffer : TensorBuffer.createFrom(this.buffer, dataType);
    }
}
