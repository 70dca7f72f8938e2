/*
 * Maps the preview screen's five views out of the inflated layout and keeps one dirty-flag word
 * under the object's lock. The constructor reads each view from the array that ViewDataBinding.h
 * returns, at the index set for its id in sViewsWithIds, and registers this binding on the root
 * under R.id.dataBinding. No expressions are bound, so c only clears the flags, e reports whether
 * any are set, i never asks for a rebind, and n accepts only null or a FaceStatus.
 */
package app.camera;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.bindings.SimpleViewBinding;

import br.com.renvavex.bikevitoria.R;

import viewmodel.FaceStatus;

/**
 * Generated binding of activity_preview_passive_face_liveness: no bound expressions (the preview
 * screen finds its views itself), so it only maps the views and keeps the tags clear.
 */
public final class PreviewPassiveFaceLivenessBinding extends SimpleViewBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 1 to 5 must match the casts in the private constructor; index 0 holds the view
        // whose tag is cleared.
        sViewsWithIds.put(R.id.photoImageView, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvSubTitle, 3);
        sViewsWithIds.put(R.id.acceptButton, 4);
        sViewsWithIds.put(R.id.tvTryAgain, 5);
    }

    public final ImageView photoImageView;
    public final TextView tvTitle;
    public final TextView tvSubTitle;
    public final Button acceptButton;
    public final TextView tvTryAgain;
    public long mDirtyFlags;

    public PreviewPassiveFaceLivenessBinding(View root) {
        // The size of 6 covers index 0 plus the five mapped views.
        this(root, ViewDataBinding.h(root, 6, sViewsWithIds));
    }

    private PreviewPassiveFaceLivenessBinding(View root, Object[] bindings) {
        super(root);
        photoImageView = (ImageView) bindings[1];
        tvTitle = (TextView) bindings[2];
        tvSubTitle = (TextView) bindings[3];
        acceptButton = (Button) bindings[4];
        tvTryAgain = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty, so e returns true until c sets the word back to 0.
            mDirtyFlags = 0x2L;
        }
        k();
    }

    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean e() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean i(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean n(Object variable) {
        return variable == null || variable instanceof FaceStatus;
    }
}
