/*
 * Memory-maps the bundled model_lite.tflite asset, passes the mapping to a new
 * org.tensorflow.lite.a_2 instance, then reads shapes and data types back from that instance.
 * Those values size the input dimensions, the typed input image and a fixed-size output buffer.
 * All of this happens in the constructor, so a missing or unreadable asset ends construction with
 * an exception rather than leaving a half-built classifier.
 */
package app.document.detection;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;

import app.util.Preconditions;
import tensor.TensorImage;
import buffer.TensorBuffer;
import types.DataType;
import image.ImageProcessor;
import ops.NormalizeOp;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class DocumentClassifier {
    public org.tensorflow.lite.a_2 interpreter;
    public int inputHeight;
    public int inputWidth;
    public final ImageProcessor postProcessor;
    public TensorImage inputImage;
    public final TensorBuffer outputBuffer;

    public DocumentClassifier(Activity activity) throws IOException {
        Preconditions.checkNotNull(activity, "Context should not be null.");
        // openFd throws IOException when the asset is absent, and the descriptor it returns must
        // be closed on every path below.
        AssetFileDescriptor descriptor = activity.getAssets().openFd("model_lite.tflite");
        MappedByteBuffer buffer;
        // Memory-maps the bundled model file
        try {
            FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
            try (FileInputStream stream = new FileInputStream(fileDescriptor)) {
                FileChannel channel = stream.getChannel();
                long startOffset = descriptor.getStartOffset();
                long declaredLength = descriptor.getDeclaredLength();
                // Maps only this asset's slice of the package file, from its start offset for its
                // declared length. A mapping stays valid after its stream and channel are closed.
                buffer = channel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            }
        } catch (Throwable e) {
            // On failure the descriptor is closed here and any close error is attached as
            // suppressed, so the original failure is the one that propagates.
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
            }
            throw e;
        }
        descriptor.close();

        org.tensorflow.lite.a_2.a_3 options = new org.tensorflow.lite.a_2.a_3();
         options.a = 1;
         this.interpreter = new org.tensorflow.lite.a_2(buffer, options);
        // Indexes 1 and 2 of this shape become height and width, so the shape needs at least three
        // entries; for example, [1, 224, 224, 3] gives 224 by 224.
        int[] inputShape = this.interpreter.f().c;
         this.inputHeight = inputShape[1];
         this.inputWidth = inputShape[2];
        DataType inputType = this.interpreter.f().b;
        int[] outputShape = this.interpreter.g().c;
        DataType outputType = this.interpreter.g().b;
         this.inputImage = new TensorImage(inputType);
         // Sized once from the output shape and reused for every result.
         this.outputBuffer = TensorBuffer.createFixedSize(outputShape, outputType);
        ImageProcessor.Builder builder = new ImageProcessor.Builder();
        NormalizeOp normalizeOp = new NormalizeOp(0.0F, 1.0F);
         builder.add(normalizeOp);
         this.postProcessor = new ImageProcessor(builder);
    }
}
