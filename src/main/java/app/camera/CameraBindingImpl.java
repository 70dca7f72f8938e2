/*
 * Keeps the camera screen's views in step with the LiveData fields of a FaceStatus view model, and
 * forwards taps on three views to that model. A long of dirty bits drives the work. Bits 0x1 to
 * 0x2000 stand for the fourteen observed LiveData slots, 0x4000 for a new view model set through
 * n, and 0x8000 for the first full bind set by the constructor. onFieldChange and n set bits under
 * the object's lock. executeBindings takes and clears the bits, re-reads and re-registers only the
 * fields whose mask matches, and then writes only the views those fields feed.
 */
package app.camera;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import br.com.renvavex.bikevitoria.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import viewmodel.FaceStatus;

import app.adapter.TextBinder;

import app.callback.ClickHandler;

/**
 * Implements ClickHandler.Listener so the three ClickHandler fields can route taps back into
 * onClick.
 */
public final class CameraBindingImpl extends CameraBindingBase implements ClickHandler.Listener {

    public final ImageView imageViewOne;
    public final ImageView imageViewTwo;
    public final ImageView imageViewThree;
    public final ImageView imageViewFour;
    public final ImageView imageViewFive;
    public final ImageView imageViewSix;
    public final FloatingActionButton actionButton;
    public final ConstraintLayout container;
    public final ClickHandler callbackOne;
    public final ClickHandler callbackTwo;
    public final ClickHandler callbackThree;
    /**
     * Every access after the constructor's first assignment happens inside synchronized(this), so
     * a bit set by onFieldChange or n while executeBindings swaps the value to 0 lands either in
     * this pass or in the next one.
     */
    public long dirtyFlags;

    /**
     * Pairs each guideline id with the slot, 14 to 18, of the bindings array that the private
     * constructor reads back as a Guideline.
     */
    public static final SparseIntArray sparseIds = new SparseIntArray();

    static {
        sparseIds.put(R.id.guidelineStart, 14);
        sparseIds.put(R.id.guidelineEnd, 15);
        sparseIds.put(R.id.guidelineTop, 16);
        sparseIds.put(R.id.guidelineStatus, 17);
        sparseIds.put(R.id.guidelineBottom, 18);
    }

    public CameraBindingImpl(View root) {
        // The private constructor reads slots 0 to 18 of the returned array and casts each one to
        // a fixed view type, so the layout must put matching views in those slots.
        this(root, ViewDataBinding.h(root, 19, sparseIds));
    }

    // the views are looked up once and shared with the superclass constructor
    private CameraBindingImpl(View root, Object[] bindings) {
        // Slots 1, 13, 8, 9 and 11 go to the base class as preview, progressBar, titleView,
        // subtitleView and statusView, before any subclass field can be assigned.
        super(root, (PreviewView) bindings[1], (ProgressBar) bindings[13], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[11]);
        this.dirtyFlags = -1L;

        Guideline guidelineBottom = (Guideline) bindings[18];
        Guideline guidelineEnd = (Guideline) bindings[15];
        Guideline guidelineStart = (Guideline) bindings[14];
        Guideline guidelineStatus = (Guideline) bindings[17];
        Guideline guidelineTop = (Guideline) bindings[16];
        this.preview.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.imageViewOne = (ImageView) bindings[10];
        this.imageViewOne.setTag(null);
        this.imageViewTwo = (ImageView) bindings[12];
        this.imageViewTwo.setTag(null);
        this.imageViewThree = (ImageView) bindings[2];
        this.imageViewThree.setTag(null);
        this.imageViewFour = (ImageView) bindings[3];
        this.imageViewFour.setTag(null);
        this.imageViewFive = (ImageView) bindings[4];
        this.imageViewFive.setTag(null);
        this.imageViewSix = (ImageView) bindings[5];
        this.imageViewSix.setTag(null);
        this.actionButton = (FloatingActionButton) bindings[6];
        this.actionButton.setTag(null);
        this.container = (ConstraintLayout) bindings[7];
        this.container.setTag(null);
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.statusView.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so code that holds only the
        // root can get the binding back from its tag.
        root.setTag(R.id.dataBinding, this);
        // The numbers match the sourceId branches in onClick. callbackOne has 2 and is set on
        // imageViewSix, callbackTwo has 1 on imageViewFive, and callbackThree has 3 on
        // actionButton. Changing a number here without changing onClick changes the action that
        // view triggers.
        this.callbackOne = new ClickHandler(this, 2);
        this.callbackTwo = new ClickHandler(this, 1);
        this.callbackThree = new ClickHandler(this, 3);
        synchronized (this) {
            // Only the first-bind bit 0x8000 is set. Every mask in executeBindings includes it, so
            // the first pass reads every field. No other line in this class sets that bit, so the
            // click listeners are attached once.
            this.dirtyFlags = 32768L;
        }
        // Asks ViewDataBinding to schedule a pass that runs executeBindings; the views are not
        // written before that pass.
        requestRebind();
    }

    /**
     * Swaps dirtyFlags to 0 under the lock first, so changes reported during the pass set fresh
     * bits and trigger another pass instead of being wiped. It then works in two phases: it
     * computes values for each field whose mask hits, and then applies them to the views under the
     * same masks.
     */
    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The defaults are null text and visibility 0 (View.VISIBLE); a boolean field that reads
        // false changes its variable to 8 (View.GONE).
        String subtitle = null;
        int bottomLeftVisibility = 0;
        int centerReminderVisibility = 0;
        int topVisibility = 0;
        Drawable topDrawable = null;
        String titleText = null;
        int centerReminderVisibility2 = 0;
        int bottomLeftVisibility2 = 0;
        String statusText = null;
        int controlsVisibility = 0;
        Drawable bottomRightDrawable = null;
        int bottomLeftVisibility3 = 0;
        int imageOneVisibility = 0;
        int statusVisibility = 0;

        // This may be null, for example before n is called. In that case every field below is
        // null, the registration slots are emptied, safeUnbox yields false, each flag-driven view
        // is hidden, and the texts are null.
        FaceStatus status = this.viewModel;

        // 0xFFFF covers all fourteen slot bits plus 0x4000 and 0x8000. Each block below tests its
        // own slot bit together with 0xC000, so a new view model or the first bind re-reads every
        // field.
        if ((flags & 0xFFFFL) != 0) {

            if ((flags & 0xC001L) != 0) {
                LiveData<Boolean> topField = status != null ? status.showActionButton : null;
                // Registering in slot 0 ties this LiveData to bit 0x1, and its changes come back
                // as onFieldChange with id 0. Re-registering on every pass moves the observer over
                // to the new model's LiveData after n.
                updateLiveDataRegistration(0, topField);
                // safeUnbox turns a null value, or a null field, into false.
                boolean centerReminder = ViewDataBinding.safeUnbox(topField != null ? topField.getValue() : null);
                if ((flags & 0xC001L) != 0) {
                    if (centerReminder) {
                        flags |= 0x200000L;
                    } else {
                        flags |= 0x100000L;
                    }
                }
                if (!centerReminder) {
                    centerReminderVisibility = 8;
                }
            }

            // Slot 1, bit 0x2: showImageFour sets imageViewFour's visibility, separately from its
            // drawable in slot 9.
            if ((flags & 0xC002L) != 0) {
                LiveData<Boolean> topIndicatorField = status != null ? status.showImageFour : null;
                updateLiveDataRegistration(1, topIndicatorField);
                boolean topIndicator = ViewDataBinding.safeUnbox(topIndicatorField != null ? topIndicatorField.getValue() : null);
                if ((flags & 0xC002L) != 0) {
                    if (topIndicator) {
                        flags |= 0x80000000L;
                    } else {
                        flags |= 0x40000000L;
                    }
                }
                if (!topIndicator) {
                    topVisibility = 8;
                }
            }

            // Slot 2, bit 0x4: showImageSix feeds imageViewSix's visibility.
            if ((flags & 0xC004L) != 0) {
                LiveData<Boolean> bottomRightField = status != null ? status.showImageSix : null;
                updateLiveDataRegistration(2, bottomRightField);
                boolean bottomRightVisible = ViewDataBinding.safeUnbox(bottomRightField != null ? bottomRightField.getValue() : null);
                if ((flags & 0xC004L) != 0) {
                    if (bottomRightVisible) {
                        flags |= 0x80000L;
                    } else {
                        flags |= 0x40000L;
                    }
                }
                if (!bottomRightVisible) {
                    bottomLeftVisibility3 = 8;
                }
            }

            // Slot 3, bit 0x8: showProgress feeds progressBar.
            if ((flags & 0xC008L) != 0) {
                LiveData<Boolean> progressField = status != null ? status.showProgress : null;
                updateLiveDataRegistration(3, progressField);
                boolean progressVisible = ViewDataBinding.safeUnbox(progressField != null ? progressField.getValue() : null);
                if ((flags & 0xC008L) != 0) {
                    if (progressVisible) {
                        flags |= 0x800000L;
                    } else {
                        flags |= 0x400000L;
                    }
                }
                if (!progressVisible) {
                    bottomLeftVisibility2 = 8;
                }
            }

            // Slot 4, bit 0x10: showPreview feeds the preview's visibility.
            if ((flags & 0xC010L) != 0) {
                LiveData<Boolean> placeholderField = status != null ? status.showPreview : null;
                updateLiveDataRegistration(4, placeholderField);
                boolean hasPlaceholder = ViewDataBinding.safeUnbox(placeholderField != null ? placeholderField.getValue() : null);
                if ((flags & 0xC010L) != 0) {
                    if (hasPlaceholder) {
                        flags |= 0x20000L;
                    } else {
                        flags |= 0x10000L;
                    }
                }
                if (!hasPlaceholder) {
                    bottomLeftVisibility = 8;
                }
            }

            // Slot 5, bit 0x20: the subtitle text, left null when absent.
            if ((flags & 0xC020L) != 0) {
                LiveData<String> subtitleField = status != null ? status.subtitle : null;
                updateLiveDataRegistration(5, subtitleField);
                subtitle = subtitleField != null ? (String) subtitleField.getValue() : null;
            }

            // Slot 6, bit 0x40: showImageOne feeds imageViewOne.
            if ((flags & 0xC040L) != 0) {
                LiveData<Boolean> leftIndicatorField = status != null ? status.showImageOne : null;
                updateLiveDataRegistration(6, leftIndicatorField);
                boolean leftIndicatorVisible = ViewDataBinding.safeUnbox(leftIndicatorField != null ? leftIndicatorField.getValue() : null);
                if ((flags & 0xC040L) != 0) {
                    if (leftIndicatorVisible) {
                        flags |= 0x2000000L;
                    } else {
                        flags |= 0x1000000L;
                    }
                }
                if (!leftIndicatorVisible) {
                    imageOneVisibility = 8;
                }
            }

            // Slot 7, bit 0x80: imageThreeDrawable goes straight to imageViewThree, and a null
            // value clears its image.
            if ((flags & 0xC080L) != 0) {
                LiveData<Drawable> topDrawableField = status != null ? status.imageThreeDrawable : null;
                updateLiveDataRegistration(7, topDrawableField);
                topDrawable = topDrawableField != null ? (Drawable) topDrawableField.getValue() : null;
            }

            // Slot 8, bit 0x100: showControls hides or shows the whole container at once.
            if ((flags & 0xC100L) != 0) {
                LiveData<Boolean> controlsField = status != null ? status.showControls : null;
                updateLiveDataRegistration(8, controlsField);
                boolean controlsVisible = ViewDataBinding.safeUnbox(controlsField != null ? controlsField.getValue() : null);
                if ((flags & 0xC100L) != 0) {
                    if (controlsVisible) {
                        flags |= 0x200000000L;
                    } else {
                        flags |= 0x100000000L;
                    }
                }
                if (!controlsVisible) {
                    controlsVisibility = 8;
                }
            }

            // Slot 9, bit 0x200: imageFourResId is a drawable resource id, resolved through the
            // root view's context on each pass where this mask hits.
            if ((flags & 0xC200L) != 0) {
                LiveData<Integer> bottomRightField = status != null ? status.imageFourResId : null;
                updateLiveDataRegistration(9, bottomRightField);
                Integer drawableResId = bottomRightField != null ? (Integer) bottomRightField.getValue() : null;
                int resId = drawableResId != null ? drawableResId : 0;
                bottomRightDrawable = this.mRoot.getContext().getDrawable(resId);
            }

            // Slot 10, bit 0x400: showImageThree feeds imageViewThree's visibility.
            if ((flags & 0xC400L) != 0) {
                LiveData<Boolean> centerPromptField = status != null ? status.showImageThree : null;
                updateLiveDataRegistration(10, centerPromptField);
                boolean centerPromptVisible = ViewDataBinding.safeUnbox(centerPromptField != null ? centerPromptField.getValue() : null);
                if ((flags & 0xC400L) != 0) {
                    if (centerPromptVisible) {
                        flags |= 0x20000000L;
                    } else {
                        flags |= 0x10000000L;
                    }
                }
                if (!centerPromptVisible) {
                    centerReminderVisibility2 = 8;
                }
            }

            // Slot 11, bit 0x800: statusText for statusView.
            if ((flags & 0xC800L) != 0) {
                LiveData<String> statusTextField = status != null ? status.statusText : null;
                updateLiveDataRegistration(11, statusTextField);
                statusText = statusTextField != null ? (String) statusTextField.getValue() : null;
            }

            // Slot 12, bit 0x1000, so the mask is 0xD000 (0x8000 | 0x4000 | 0x1000). For example,
            // when showImageTwo changes, onFieldChange(12, ..., 0) sets 0x1000. The next pass sees
            // that 0x1000 & 0xD000 is not 0 and re-reads only this field. Because 0x1000 & 0xC001
            // is 0, actionButton is left alone.
            if ((flags & 0xD000L) != 0) {
                LiveData<Boolean> statusVisibilityField = status != null ? status.showImageTwo : null;
                updateLiveDataRegistration(12, statusVisibilityField);
                boolean statusVisible = ViewDataBinding.safeUnbox(statusVisibilityField != null ? statusVisibilityField.getValue() : null);
                if ((flags & 0xD000L) != 0) {
                    if (statusVisible) {
                        flags |= 0x8000000L;
                    } else {
                        flags |= 0x4000000L;
                    }
                }
                if (!statusVisible) {
                    statusVisibility = 8;
                }
            }

            // Slot 13, bit 0x2000, mask 0xE000: the title for titleView.
            if ((flags & 0xE000L) != 0) {
                LiveData<String> titleField = status != null ? status.title : null;
                updateLiveDataRegistration(13, titleField);
                titleText = titleField != null ? (String) titleField.getValue() : null;
            }
        }

        // Each view is written only under the same mask that computed its value. A view whose
        // input did not change keeps its current state, even though its local variable still holds
        // the default.
        if ((flags & 0xC010L) != 0) {
            this.preview.setVisibility(bottomLeftVisibility);
        }

        if ((flags & 0xC040L) != 0) {
            this.imageViewOne.setVisibility(imageOneVisibility);
        }

        if ((flags & 0xD000L) != 0) {
            this.imageViewTwo.setVisibility(statusVisibility);
        }

        // imageViewThree's drawable and visibility come from different slots (7 and 10) and update
        // independently; imageViewFour works the same way with slots 9 and 1.
        if ((flags & 0xC080L) != 0) {
            this.imageViewThree.setImageDrawable(topDrawable);
        }

        if ((flags & 0xC400L) != 0) {
            this.imageViewThree.setVisibility(centerReminderVisibility2);
        }

        if ((flags & 0xC200L) != 0) {
            this.imageViewFour.setImageDrawable(bottomRightDrawable);
        }

        if ((flags & 0xC002L) != 0) {
            this.imageViewFour.setVisibility(topVisibility);
        }

        // Tested alone, the first-bind bit limits this to a single pass, because the listeners
        // hold no model reference.
        if ((flags & 0x8000L) != 0) {
            this.imageViewFive.setOnClickListener(this.callbackTwo);
            this.imageViewSix.setOnClickListener(this.callbackOne);
            this.actionButton.setOnClickListener(this.callbackThree);
        }

        if ((flags & 0xC004L) != 0) {
            this.imageViewSix.setVisibility(bottomLeftVisibility3);
        }

        if ((flags & 0xC001L) != 0) {
            this.actionButton.setVisibility(centerReminderVisibility);
        }

        if ((flags & 0xC100L) != 0) {
            this.container.setVisibility(controlsVisibility);
        }

        if ((flags & 0xC008L) != 0) {
            this.progressBar.setVisibility(bottomLeftVisibility2);
        }

        // Text is set through TextBinder.setText, which receives null when the field or the model
        // is absent.
        if ((flags & 0xE000L) != 0) {
            TextBinder.setText(this.titleView, titleText);
        }

        if ((flags & 0xC020L) != 0) {
            TextBinder.setText(this.subtitleView, subtitle);
        }

        if ((flags & 0xC800L) != 0) {
            TextBinder.setText(this.statusView, statusText);
        }
    }

    /**
     * Returns true from construction until the first pass, and after any change that has not yet
     * been bound. Reading under the lock keeps it in step with executeBindings clearing the bits.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Maps observer slot id to bit 1 << id (slot 12 gives 0x1000) and returns true, which tells
     * ViewDataBinding to request a rebind. Only which == 0 counts as a change. Any other value, or
     * an id outside 0 to 13, returns false and sets nothing.
     */
    @Override
    public final boolean onFieldChange(int id, Object source, int which) {
        boolean changed = true;
        switch (id) {
            case 0:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 1:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 2:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 3:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 4:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 5:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x20L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 6:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x40L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 7:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x80L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 8:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x100L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 9:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x200L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 10:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x400L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 11:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x800L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 12:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1000L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            case 13:
                source = (MutableLiveData) source;
                if (which == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2000L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            default:
                return false;
        }
    }

    /**
     * Generated click callback: 1 is imageViewFive (close), 2 imageViewSix (switch camera), 3 the
     * action button (capture). Nothing happens without a view model.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        // viewModel is read at tap time, so taps follow whatever model n last set, without
        // re-attaching listeners.
        FaceStatus status = this.viewModel;
        if (status == null) {
            return;
        }
        if (sourceId == 1) {
            status.onClose();
        } else if (sourceId == 2) {
            status.onSwitchCamera();
        } else if (sourceId == 3) {
            status.onCapture();
        }
    }

    /**
     * Stores the model: a non-FaceStatus object fails the cast, and null is accepted. It then sets
     * 0x4000, which every field mask contains, so the next pass re-reads and re-registers all
     * fourteen LiveData against the new model. 0x8000 stays clear, so listeners are not attached
     * again. Returns true in every case.
     */
    @Override
    public final boolean n(Object model) {
        this.viewModel = (FaceStatus) model;
        synchronized (this) {
            this.dirtyFlags |= 0x4000L;
        }
        b();
        requestRebind();
        return true;
    }
}
