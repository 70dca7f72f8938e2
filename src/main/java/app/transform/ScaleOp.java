/*
 * Resizes the bitmap held by a TensorImage to a fixed width and height with filtering, replacing
 * that image's buffer in place.
 */
package app.transform;

import android.graphics.Bitmap;

import tensor.BitmapBuffer;
import tensor.ImageBuffer;
import tensor.TensorImage;

import processing.ImageOperation;

public final class ScaleOp implements ImageOperation {

    public final int width;
    public final int height;
    public final boolean filter;

    /**
     * Height comes before width, so ScaleOp(224, 320) scales to 320 wide by 224 tall.
     */
    public ScaleOp(int height, int width) {
        this.height = height;
        this.width = width;
        this.filter = true;
    }

    @Override
    public final Object apply(Object img) {
        TensorImage input = (TensorImage) img;
        ImageBuffer buffer = input.imageBuffer;
        if (buffer == null) {
            throw new IllegalStateException("No image has been loaded yet.");
        }
        Bitmap bitmap = buffer.getBitmap();
        Bitmap scale = Bitmap.createScaledBitmap(bitmap, width, height, filter);

        // The input object is changed and returned, so anyone holding it sees the scaled buffer.
        input.imageBuffer = new BitmapBuffer(scale);
        return input;
    }

}
