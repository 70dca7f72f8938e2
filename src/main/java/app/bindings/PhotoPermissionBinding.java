/*
 * Binds a layout that shows no view-model data: the constructor casts the fourteen entries of the
 * bindings array, index 0 as the root ConstraintLayout and 1 to 13 found through sViewsWithIds,
 * but stores none of them. c() only clears the dirty flags, i() returns false for every change and
 * n() keeps no view model, so after construction nothing in this class writes to the views.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.capture.CaptureViewModel;
import br.com.renvavex.bikevitoria.R;

import com.google.android.material.button.MaterialButton;

public final class PhotoPermissionBinding extends SimpleViewBinding {
  /**
   * Gives each view id an index from 1 to 13 in the bindings array; the constructor casts each
   * index to that view's widget type.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.guidelineStart, 1);
    sViewsWithIds.put(R.id.guidelineStart2, 2);
    sViewsWithIds.put(R.id.guidelineEnd, 3);
    sViewsWithIds.put(R.id.guidelineEnd2, 4);
    sViewsWithIds.put(R.id.guidelineTop, 5);
    sViewsWithIds.put(R.id.guidelineTop2, 6);
    sViewsWithIds.put(R.id.guidelineStatus, 7);
    sViewsWithIds.put(R.id.guidelineBottom, 8);
    sViewsWithIds.put(R.id.photoImageView, 9);
    sViewsWithIds.put(R.id.tvTitle, 10);
    sViewsWithIds.put(R.id.tvSubTitle, 11);
    sViewsWithIds.put(R.id.acceptButton, 12);
    sViewsWithIds.put(R.id.tvTryAgain, 13);
  }

  public PhotoPermissionBinding(View root) {
    // 14 is one more than the highest index, 13, in sViewsWithIds; index 0 is read as the root
    // ConstraintLayout.
    this(root, ViewDataBinding.h(root, 14, sViewsWithIds));
  }
  private PhotoPermissionBinding(View root, Object[] bindings) {
    super(root);
    MaterialButton acceptButton = (MaterialButton) bindings[12];
    Guideline guidelineBottom = (Guideline) bindings[8];
    Guideline guidelineEnd = (Guideline) bindings[3];
    Guideline guidelineEnd2 = (Guideline) bindings[4];
    Guideline guidelineStart = (Guideline) bindings[1];
    Guideline guidelineStart2 = (Guideline) bindings[2];
    Guideline guidelineStatus = (Guideline) bindings[7];
    Guideline guidelineTop = (Guideline) bindings[5];
    Guideline guidelineTop2 = (Guideline) bindings[6];
    ImageView photoImageView = (ImageView) bindings[9];
    TextView tvSubTitle = (TextView) bindings[11];
    TextView tvTitle = (TextView) bindings[10];
    TextView tvTryAgain = (TextView) bindings[13];
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Replaces the -1 field initializer with bit 1 alone, so e() reports pending work until c()
      // clears it.
      mDirtyFlags = 0x2L;
    }
    k();
  }

  @Override
  public final void c() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean e() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean i(int localFieldId, Object object, int fieldId) {
    return false;
  }

    @Override
    public final boolean n(Object ViewModel) {
      CaptureViewModel viewModel = (CaptureViewModel) ViewModel;
      return true;
    }

        public long mDirtyFlags = -1L;

}
