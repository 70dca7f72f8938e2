/*
 * Abstract binding that holds the preview view, three text views and the CaptureViewModel its
 * subclass reads, with 14 LiveData slots.
 */
package app.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import app.capture.CaptureViewModel;

public abstract class CameraViewBinding extends ViewDataBinding {
  public final PreviewView previewView;

  public final TextView subtitleText;

  public final TextView titleText;

  public final TextView statusText;

  public CaptureViewModel mViewModel;

  public CameraViewBinding(View root, PreviewView previewView, TextView subtitleText, TextView titleText,
      TextView statusText) {
    // 14 equals the slots 0 to 13 that CameraOverlayBinding registers in c() and dispatches in
    // i().
    super(root, 14);
    this.previewView = previewView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.statusText = statusText;
  }
}
