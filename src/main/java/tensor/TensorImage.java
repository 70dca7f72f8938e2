/*
 * Records an image's element type, allowing only UINT8 (the default) or FLOAT32 and rejecting
 * others in the constructor; imageBuffer starts null.
 */
package tensor;

import types.DataType;
import app.util.Preconditions;

public final class TensorImage {
    public final DataType dataType;
    public ImageBuffer imageBuffer = null;

    public TensorImage() {
        this(DataType.UINT8);
    }

    public TensorImage(DataType dataType) {
        Preconditions.checkArgument(dataType == DataType.UINT8 || dataType == DataType.FLOAT32, "Illegal data type for TensorImage: Only FLOAT32 and UINT8 are accepted");
        this.dataType = dataType;
    }
}
