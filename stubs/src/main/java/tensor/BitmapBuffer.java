package tensor;

import android.graphics.Bitmap;

import buffer.TensorBuffer;
import types.DataType;

/**
 * Stand-in for tflite-support's BitmapContainer (renamed in the bundled SDK): an ARGB_8888 Bitmap read as
 * an RGB tensor of shape [height, width, 3].
 */
public final class BitmapBuffer implements ImageBuffer {
    public final Bitmap bitmap;

    public BitmapBuffer(Bitmap bitmap) {
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("Only supports loading ARGB_8888 bitmaps.");
        }
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public TensorBuffer convertTo(DataType dataType) {
        TensorBuffer buffer = TensorBuffer.createFixedSize(new int[]{bitmap.getHeight(), bitmap.getWidth(), 3}, dataType);
        BitmapConverter.RGB.convertToTensor(bitmap, buffer);
        return buffer;
    }
}
