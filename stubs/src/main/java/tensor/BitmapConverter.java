package tensor;

import android.graphics.Bitmap;

import buffer.TensorBuffer;

/**
 * Stand-in for tflite-support's ColorSpaceType (renamed in the bundled SDK): RGB, the only colour space
 * the SDK uses, as an image tensor of shape [height, width, 3] or [1, height, width, 3].
 */
public enum BitmapConverter {
    RGB;

    public void validateShape(int[] shape) {
        boolean batched = shape.length == 4 && shape[0] == 1;
        if (!(shape.length == 3 || batched) || shape[shape.length - 1] != 3) {
            throw new IllegalArgumentException("The shape of a RGB image should be (h, w, c) or (1, h, w, c), and channels representing R, G, B in order.");
        }
    }

    public void convertToTensor(Bitmap bitmap, TensorBuffer buffer) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] values = new float[w * h * 3];
        for (int i = 0; i < pixels.length; i++) {
            values[3 * i] = (pixels[i] >> 16) & 0xff;
            values[3 * i + 1] = (pixels[i] >> 8) & 0xff;
            values[3 * i + 2] = pixels[i] & 0xff;
        }
        // Loads the values without passing the shape [h, w, 3], unlike tflite-support, which
        // passes it so the buffer takes that shape.
        buffer.loadArray(values);
    }

    public Bitmap convertToBitmap(TensorBuffer buffer) {
        int[] shape = buffer.getShape();
        validateShape(shape);
        int h = shape[shape.length - 3], w = shape[shape.length - 2];
        float[] values = buffer.getFloatArray();
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int r = clamp(values[3 * i]), g = clamp(values[3 * i + 1]), b = clamp(values[3 * i + 2]);
            pixels[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, (int) v));
    }
}
