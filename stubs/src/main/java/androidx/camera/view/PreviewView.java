package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for CameraX camera-view's PreviewView (not served). The host has no camera, so nothing
 * streams into it: it is a plain view in the capture layouts, and its current picture (getBitmap)
 * is the stand-in camera's placeholder frame, a grey image of the view's size.
 */
public class PreviewView extends FrameLayout {

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getBitmap() {
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }

    /** The factory that turns a touch on this view into a normalized metering point. */
    public app.camerax.MeteringPointFactory getMeteringPointFactory() {
        return new app.camerax.MeteringPointFactory(getWidth(), getHeight());
    }
}
