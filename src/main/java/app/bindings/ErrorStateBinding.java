/*
 * Abstract binding holding a button, an image, a progress bar, three text views and an
 * UploadViewModel for a subclass to supply.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.capture.UploadViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class ErrorStateBinding extends ViewDataBinding {
  public final MaterialButton acceptButton;

  public final ImageView photoImage;

  public final ProgressBar loadingBar;

  public final TextView titleText;

  public final TextView errorText;

  public final TextView retryText;

  public UploadViewModel mViewModel;

  /**
   * titleText is the first parameter, ahead of acceptButton, although its field is declared later;
   * callers must pass views in this parameter order, since the TextView parameters are easy to
   * swap.
   */
  public ErrorStateBinding(View root, TextView titleText, MaterialButton acceptButton, ImageView photoImage,
      ProgressBar loadingBar, TextView errorText, TextView retryText) {
    super(root, 9);

    this.acceptButton = acceptButton;
    this.photoImage = photoImage;
    this.loadingBar = loadingBar;
    this.titleText = titleText;
    this.errorText = errorText;
    this.retryText = retryText;
  }
}
