/*
 * n stores the view model, marks bit 0x200 and asks for a rebind. i marks the bit of a changed
 * LiveData slot (0-8), and e reports whether any bit is pending. c takes and clears the bits,
 * re-registers the nine LiveData of the current view model and rewrites every view from their
 * values, so any one change refreshes the whole popup. Clicks on the accept button reach onClick
 * through the ClickHandler made with id 1.
 */
package bindings;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.TextBinder;
import app.bindings.ErrorStateBinding;
import app.callback.ClickHandler;
import app.capture.UploadViewModel;

import br.com.renvavex.bikevitoria.R;

import com.google.android.material.button.MaterialButton;

/**
 * Generated binding of pop_up_message, the upload-mode message popup of the document detector: the
 * UploadViewModel's title, status and help texts, preview image, loading and retry flags drive its
 * views; the accept button raises the view model's retry event when a retry is allowed, else its
 * cancel event.
 */
public final class PopUpMessageBinding extends ErrorStateBinding implements ClickHandler.Listener {
    /**
     * Maps each view id to its index in the array built from the root. Index 0 is the root and 1
     * to 6 are the six views passed to the parent, so the array has seven entries.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.acceptButton, 2);
        sViewsWithIds.put(R.id.photoImageView, 3);
        sViewsWithIds.put(R.id.loadingBar, 4);
        sViewsWithIds.put(R.id.tvSubTitle, 5);
        sViewsWithIds.put(R.id.tvTryAgain, 6);
    }

    public final ClickHandler mCallback;
    /**
     * Bit 0x400 is set only here, so the click listener is attached on the first pass of c alone;
     * 0x200 marks a new view model and bits 0-8 the LiveData slots.
     */
    public long mDirtyFlags = 0x400L;

    public PopUpMessageBinding(View root) {
        this(root, ViewDataBinding.h(root, 7, sViewsWithIds));
    }

    private PopUpMessageBinding(View root, Object[] bindings) {
        super(root, (TextView) bindings[1], (MaterialButton) bindings[2], (ImageView) bindings[3],
                (ProgressBar) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback = new ClickHandler(this, 1);
        k();
    }

    @Override
    public final void c() {
        long flags;
        // The bits are read and cleared together under the lock, so a change that arrives while
        // the views are rewritten sets a fresh bit for the next pass.
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UploadViewModel vm = mViewModel;
        // Slots 0-8: the nine LiveData fields the popup shows.
        LiveData<String> title = vm != null ? vm.titleText : null;
        LiveData<String> status = vm != null ? vm.statusText : null;
        LiveData<String> help = vm != null ? vm.helpText : null;
        LiveData<Drawable> image = vm != null ? vm.previewImage : null;
        LiveData<Boolean> loading = vm != null ? vm.loading : null;
        LiveData<Boolean> canRetry = vm != null ? vm.canRetry : null;
        LiveData<Boolean> uploadFailed = vm != null ? vm.uploadFailed : null;
        LiveData<String> subtitle = vm != null ? vm.subtitleText : null;
        LiveData<Boolean> showError = vm != null ? vm.showError : null;
        updateLiveDataRegistration(0, title);
        updateLiveDataRegistration(1, status);
        updateLiveDataRegistration(2, help);
        updateLiveDataRegistration(3, image);
        updateLiveDataRegistration(4, loading);
        updateLiveDataRegistration(5, canRetry);
        updateLiveDataRegistration(6, uploadFailed);
        updateLiveDataRegistration(7, subtitle);
        updateLiveDataRegistration(8, showError);
        // safeUnbox turns a null value into false, so with no view model or no value yet the popup
        // counts as neither busy nor failed.
        boolean busy = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
        boolean failed = ViewDataBinding.safeUnbox(uploadFailed != null ? uploadFailed.getValue() : null)
                || ViewDataBinding.safeUnbox(showError != null ? showError.getValue() : null);
        TextBinder.setText(titleText, title != null ? title.getValue() : null);
        // The help text is used only when the popup has failed and the help text is present;
        // otherwise the status text is used, and failing that the subtitle. Example: uploadFailed
        // true, help h, status s shows h; with both flags false it shows s, and with s null it
        // shows the subtitle.
        String message = failed && help != null && help.getValue() != null ? help.getValue()
                : (status != null && status.getValue() != null ? status.getValue() : (subtitle != null ? subtitle.getValue() : null));
        TextBinder.setText(errorText, message);
        photoImage.setImageDrawable(image != null ? image.getValue() : null);
        loadingBar.setVisibility(busy ? View.VISIBLE : View.GONE);
        acceptButton.setVisibility(busy ? View.GONE : View.VISIBLE);
        // Shown only when the upload failed or an error is flagged, and a retry is allowed.
        retryText.setVisibility(failed && ViewDataBinding.safeUnbox(canRetry != null ? canRetry.getValue() : null) ? View.VISIBLE : View.GONE);
        if ((flags & 0x400L) != 0) {
            acceptButton.setOnClickListener(mCallback);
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
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public final boolean n(Object variable) {
        mViewModel = (UploadViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        b();
        requestRebind();
        return true;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        UploadViewModel vm = mViewModel;
        if (vm == null) {
            return;
        }
        // A null canRetry value counts as false, so the click cancels; either event is set to a
        // null value.
        if (ViewDataBinding.safeUnbox(vm.canRetry.getValue())) {
            vm.retryEvent.setValue(null);
        } else {
            vm.cancelEvent.setValue(null);
        }
    }
}
