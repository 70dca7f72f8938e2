/*
 * Holds the view references and the FaceStatus view model for the camera screen's binding; the
 * subclass reads these fields when it pushes LiveData values into the views.
 */
package app.camera;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import viewmodel.FaceStatus;

public abstract class CameraBindingBase extends ViewDataBinding {

    public FaceStatus viewModel;
    public final PreviewView preview;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView statusView;

    public CameraBindingBase(View root, PreviewView preview, ProgressBar progressBar, TextView titleView, TextView subtitleView, TextView statusView) {
        // The 14 matches the LiveData slots 0 to 13 that the subclass registers in
        // executeBindings.
        super(root, 14);
        this.preview = preview;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.statusView = statusView;
    }
}
