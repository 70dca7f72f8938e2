/*
 * Connects a camera-capture layout to a CaptureViewModel: fourteen LiveData fields of the view
 * model set the visibility, images and texts of the overlay views, and three views send taps back
 * as events. A LiveData change reaches i(), which routes its slot to a handler that sets one bit
 * in mDirtyFlags. c() takes and clears those bits under the lock, rereads only the LiveData whose
 * own bit, the view-model bit or the initial bit is set, and writes each result only under that
 * same mask. n() installs a new view model and marks every field stale.
 */
package app.bindings;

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

import app.adapter.TextBinder;
import app.callback.ClickHandler;
import app.capture.CaptureViewModel;
import br.com.renvavex.bikevitoria.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Each ClickHandler field is given this listener and one of the ids 1, 2 or 3 that onClick
 * switches on.
 */
public final class CameraOverlayBinding extends CameraViewBinding implements ClickHandler.Listener {
  /**
   * Gives each guideline's view id its index, 14 to 18, in the bindings array; the constructor
   * reads the guidelines back at exactly these indices.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.guidelineStart, 14);
    sViewsWithIds.put(R.id.guidelineEnd, 15);
    sViewsWithIds.put(R.id.guidelineTop, 16);
    sViewsWithIds.put(R.id.guidelineStatus, 17);
    sViewsWithIds.put(R.id.guidelineBottom, 18);
  }

  /**
   * Created with id 2 and attached to mboundView5; id 2 in onClick sets resetEvent.
   */
  public final ClickHandler mCallback2;

  /**
   * Created with id 3 and attached to mboundView6; id 3 in onClick sets startEvent.
   */
  public final ClickHandler mCallback3;

  /**
   * Visible only while captureStarted is true.
   */
  public final ImageView mboundView10;

  /**
   * Visible only while busy is true.
   */
  public final ImageView mboundView12;

  /**
   * Visible only while stabilityOk is true.
   */
  public final ProgressBar mboundView13;

  /**
   * Its image comes from overlay and its visibility from failed, each under its own mask, so
   * either can change without the other.
   */
  public final ImageView mboundView2;

  /**
   * Its visibility follows autoCapture and its image is the drawable whose resource id progress
   * holds.
   */
  public final ImageView mboundView3;

  /**
   * Only gets the click listener mCallback1; no LiveData drives it.
   */
  public final ImageView mboundView4;

  /**
   * Gets mCallback2 and is visible only while timeout is true.
   */
  public final ImageView mboundView5;

  /**
   * Gets mCallback3 and is visible only while done is true.
   */
  public final FloatingActionButton mboundView6;

  /**
   * Visible only while nameValid is true.
   */
  public final ConstraintLayout mboundView7;

  public final ClickHandler mCallback1;

  public CameraOverlayBinding(View root) {
    // Passes h's result, built with 19 slots and sViewsWithIds, to the private constructor, which
    // reads indices 0 to 18 from it.
    this(root, ViewDataBinding.h(root, 19, sViewsWithIds));
  }
  private CameraOverlayBinding(View root, Object[] bindings) {
    // Indices 1, 8, 9 and 11 must hold the preview view and the texts in the order the superclass
    // takes them (subtitle, title, status); a view of the wrong type at an index shows up as a
    // ClassCastException here.
    super(root, (PreviewView) bindings[1], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[11]);
    Guideline guidelineBottom = (Guideline) bindings[18];
    Guideline guidelineEnd = (Guideline) bindings[15];
    Guideline guidelineStart = (Guideline) bindings[14];
    Guideline guidelineStatus = (Guideline) bindings[17];
    Guideline guidelineTop = (Guideline) bindings[16];
    this.previewView.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.mboundView10 = (ImageView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView12 = (ImageView) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView13 = (ProgressBar) bindings[13];
    this.mboundView13.setTag(null);
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (ImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (ImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (FloatingActionButton) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (ConstraintLayout) bindings[7];
    this.mboundView7.setTag(null);
    this.statusText.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    // Stores this binding on the root under R.id.dataBinding so it can be recovered from the view.
    root.setTag(R.id.dataBinding, this);
    // The ids 1, 2 and 3 are the cases onClick switches on; changing an id here needs the matching
    // case changed too.
    mCallback2 = new ClickHandler(this, 2);
    mCallback3 = new ClickHandler(this, 3);
    mCallback1 = new ClickHandler(this, 1);
    // Replaces the field's initial -1 with bit 15 alone, so the first c() runs every LiveData
    // branch, since each mask includes bit 15, and attaches the click listeners; with no view
    // model yet, every LiveData reads as null, so each Boolean-driven view is set GONE and each
    // text to null.
    synchronized(this) {
      mDirtyFlags = 0x8000L;
    }
    k();
  }

  /**
   * Works in two phases: compute every value whose mask overlaps the taken flags, then write each
   * to its view under the same mask, so a view is only touched in a pass that recomputed its
   * value.
   */
  @Override
  public final void c() {
    long dirtyFlags;
    // Takes and clears the flags in one locked step; a change reported while this pass runs sets a
    // bit in the fresh field and is handled by the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local so the whole pass works on one view model even if n() replaces it
    // meanwhile.
    CaptureViewModel viewModel = mViewModel;
    int viewModelDoneViewVISIBLEViewGONE;
    int viewModelTimeoutViewVISIBLEViewGONE;
    int viewModelAutoCaptureViewVISIBLEViewGONE;
    int viewModelStabilityOkViewVISIBLEViewGONE;
    int viewModelFaceFoundViewVISIBLEViewGONE;
    int viewModelNameValidViewVISIBLEViewGONE;
    Drawable viewModelProgressDrawable;
    String viewModelValueName;
    String viewModelSubtitle;
    int viewModelBusyViewVISIBLEViewGONE;
    int viewModelCaptureStartedViewVISIBLEViewGONE;
    int viewModelFailedViewVISIBLEViewGONE;
    Drawable overlayValue;
    String viewModelInstructions;

    // 0xffff covers bits 0 to 15; if none is set, every value takes its default in the else branch
    // and no view is written, because every write guard below tests a subset of these bits.
    if ((dirtyFlags & 0xffffL) != 0L) {
      // Example: after only done changes, dirtyFlags is 0x1 and 0x1 & 0xc001 = 0x1, so this branch
      // runs; after n() the flags hold 0x4000, which also matches, as does the initial 0x8000.
      long doneFlags = dirtyFlags & 0xc001L;
      if (doneFlags != 0L) {
        LiveData ldDone;
        if (viewModel != null) {
          ldDone = viewModel.done;
        } else {
          ldDone = null;
        }
        // Slot 0 must match case 0 in i() and bit 0x1 in onChangeViewModelDone; passing the
        // current LiveData, or null when there is no view model, keeps the observed object in step
        // with mViewModel.
        updateLiveDataRegistration(0, ldDone);
        // safeUnbox turns a null Boolean, as with no view model or an unset value, into false,
        // which makes the view GONE.
        boolean done = ViewDataBinding.safeUnbox(ldDone != null ? (Boolean) ldDone.getValue() : null);
        if (doneFlags != 0L) {
          dirtyFlags |= done ? 0x80000L : 0x40000L;
        }
        viewModelDoneViewVISIBLEViewGONE = done ? View.VISIBLE : View.GONE;
      } else {
        // The 0 default equals View.VISIBLE but is never written, because the setter for this
        // value checks the same mask.
        viewModelDoneViewVISIBLEViewGONE = 0;
      }

      // Timeout repeats the done pattern with slot 1 and bit 0x2; each later block differs only in
      // slot, bit and the type it reads.
      long timeoutFlags = dirtyFlags & 0xc002L;
      if (timeoutFlags != 0L) {
        LiveData ldTimeout;
        if (viewModel != null) {
          ldTimeout = viewModel.timeout;
        } else {
          ldTimeout = null;
        }
        updateLiveDataRegistration(1, ldTimeout);
        boolean timeout = ViewDataBinding.safeUnbox(ldTimeout != null ? (Boolean) ldTimeout.getValue() : null);
        if (timeoutFlags != 0L) {
          dirtyFlags |= timeout ? 0x800000L : 0x400000L;
        }
        viewModelTimeoutViewVISIBLEViewGONE = timeout ? View.VISIBLE : View.GONE;
      } else {
        viewModelTimeoutViewVISIBLEViewGONE = 0;
      }

      long autoCaptureFlags = dirtyFlags & 0xc004L;
      if (autoCaptureFlags != 0L) {
        LiveData ldAutoCapture;
        if (viewModel != null) {
          ldAutoCapture = viewModel.autoCapture;
        } else {
          ldAutoCapture = null;
        }
        updateLiveDataRegistration(2, ldAutoCapture);
        boolean autoCapture = ViewDataBinding.safeUnbox(ldAutoCapture != null ? (Boolean) ldAutoCapture.getValue() : null);
        if (autoCaptureFlags != 0L) {
          dirtyFlags |= autoCapture ? 0x80000000L : 0x40000000L;
        }
        viewModelAutoCaptureViewVISIBLEViewGONE = autoCapture ? View.VISIBLE : View.GONE;
      } else {
        viewModelAutoCaptureViewVISIBLEViewGONE = 0;
      }

      long stabilityOkFlags = dirtyFlags & 0xc008L;
      if (stabilityOkFlags != 0L) {
        LiveData ldStabilityOk;
        if (viewModel != null) {
          ldStabilityOk = viewModel.stabilityOk;
        } else {
          ldStabilityOk = null;
        }
        updateLiveDataRegistration(3, ldStabilityOk);
        boolean stabilityOk = ViewDataBinding.safeUnbox(ldStabilityOk != null ? (Boolean) ldStabilityOk.getValue() : null);
        if (stabilityOkFlags != 0L) {
          dirtyFlags |= stabilityOk ? 0x200000L : 0x100000L;
        }
        viewModelStabilityOkViewVISIBLEViewGONE = stabilityOk ? View.VISIBLE : View.GONE;
      } else {
        viewModelStabilityOkViewVISIBLEViewGONE = 0;
      }

      long faceFoundFlags = dirtyFlags & 0xc010L;
      if (faceFoundFlags != 0L) {
        LiveData ldFaceFound;
        if (viewModel != null) {
          ldFaceFound = viewModel.faceFound;
        } else {
          ldFaceFound = null;
        }
        updateLiveDataRegistration(4, ldFaceFound);
        boolean faceFound = ViewDataBinding.safeUnbox(ldFaceFound != null ? (Boolean) ldFaceFound.getValue() : null);
        if (faceFoundFlags != 0L) {
          dirtyFlags |= faceFound ? 0x20000L : 0x10000L;
        }
        viewModelFaceFoundViewVISIBLEViewGONE = faceFound ? View.VISIBLE : View.GONE;
      } else {
        viewModelFaceFoundViewVISIBLEViewGONE = 0;
      }

      // Text values are not unboxed, so a null value stays null and is passed unchanged to
      // TextBinder.setText.
      if ((dirtyFlags & 0xc020L) != 0L) {
        LiveData ldInstructions;
        if (viewModel != null) {
          ldInstructions = viewModel.instructions;
        } else {
          ldInstructions = null;
        }
        updateLiveDataRegistration(5, ldInstructions);
        if (ldInstructions != null) {
          viewModelInstructions = (String) ldInstructions.getValue();
        } else {
          viewModelInstructions = null;
        }
      } else {
        viewModelInstructions = null;
      }

      long captureStartedFlags = dirtyFlags & 0xc040L;
      if (captureStartedFlags != 0L) {
        LiveData ldCaptureStarted;
        if (viewModel != null) {
          ldCaptureStarted = viewModel.captureStarted;
        } else {
          ldCaptureStarted = null;
        }
        updateLiveDataRegistration(6, ldCaptureStarted);
        boolean captureStarted = ViewDataBinding.safeUnbox(ldCaptureStarted != null ? (Boolean) ldCaptureStarted.getValue() : null);
        if (captureStartedFlags != 0L) {
          dirtyFlags |= captureStarted ? 0x2000000L : 0x1000000L;
        }
        viewModelCaptureStartedViewVISIBLEViewGONE = captureStarted ? View.VISIBLE : View.GONE;
      } else {
        viewModelCaptureStartedViewVISIBLEViewGONE = 0;
      }

      // The overlay value is cast to Drawable and handed straight to setImageDrawable, so null
      // clears the image.
      if ((dirtyFlags & 0xc080L) != 0L) {
        LiveData ldOverlay;
        if (viewModel != null) {
          ldOverlay = viewModel.overlay;
        } else {
          ldOverlay = null;
        }
        updateLiveDataRegistration(7, ldOverlay);
        if (ldOverlay != null) {
          overlayValue = (Drawable) ldOverlay.getValue();
        } else {
          overlayValue = null;
        }
      } else {
        overlayValue = null;
      }

      long nameValidFlags = dirtyFlags & 0xc100L;
      if (nameValidFlags != 0L) {
        LiveData ldNameValid;
        if (viewModel != null) {
          ldNameValid = viewModel.nameValid;
        } else {
          ldNameValid = null;
        }
        updateLiveDataRegistration(8, ldNameValid);
        boolean nameValid = ViewDataBinding.safeUnbox(ldNameValid != null ? (Boolean) ldNameValid.getValue() : null);
        if (nameValidFlags != 0L) {
          dirtyFlags |= nameValid ? 0x200000000L : 0x100000000L;
        }
        viewModelNameValidViewVISIBLEViewGONE = nameValid ? View.VISIBLE : View.GONE;
      } else {
        viewModelNameValidViewVISIBLEViewGONE = 0;
      }

      if ((dirtyFlags & 0xc200L) != 0L) {
        LiveData ldProgress;
        if (viewModel != null) {
          ldProgress = viewModel.progress;
        } else {
          ldProgress = null;
        }
        updateLiveDataRegistration(9, ldProgress);
        Integer viewModelProgress;
        if (ldProgress != null) {
          viewModelProgress = (Integer) ldProgress.getValue();
        } else {
          viewModelProgress = null;
        }
        // the value is a drawable resource id
        int progressValue = viewModelProgress == null ? 0 : viewModelProgress.intValue();
        // Resolved through the root view's context on each pass where the progress bit, the
        // view-model bit or the initial bit is set.
        viewModelProgressDrawable = this.mRoot.getContext().getDrawable(progressValue);
      } else {
        viewModelProgressDrawable = null;
      }

      long failedFlags = dirtyFlags & 0xc400L;
      if (failedFlags != 0L) {
        LiveData ldFailed;
        if (viewModel != null) {
          ldFailed = viewModel.failed;
        } else {
          ldFailed = null;
        }
        updateLiveDataRegistration(10, ldFailed);
        boolean failed = ViewDataBinding.safeUnbox(ldFailed != null ? (Boolean) ldFailed.getValue() : null);
        if (failedFlags != 0L) {
          dirtyFlags |= failed ? 0x20000000L : 0x10000000L;
        }
        viewModelFailedViewVISIBLEViewGONE = failed ? View.VISIBLE : View.GONE;
      } else {
        viewModelFailedViewVISIBLEViewGONE = 0;
      }

      if ((dirtyFlags & 0xc800L) != 0L) {
        LiveData ldSubtitle;
        if (viewModel != null) {
          ldSubtitle = viewModel.subtitle;
        } else {
          ldSubtitle = null;
        }
        updateLiveDataRegistration(11, ldSubtitle);
        if (ldSubtitle != null) {
          viewModelSubtitle = (String) ldSubtitle.getValue();
        } else {
          viewModelSubtitle = null;
        }
      } else {
        viewModelSubtitle = null;
      }

      // Busy and name use 0xd000 and 0xe000, which are 0xc000 plus bits 12 and 13, the same
      // pattern as the other masks.
      long busyFlags = dirtyFlags & 0xd000L;
      if (busyFlags != 0L) {
        LiveData ldBusy;
        if (viewModel != null) {
          ldBusy = viewModel.busy;
        } else {
          ldBusy = null;
        }
        updateLiveDataRegistration(12, ldBusy);
        boolean busy = ViewDataBinding.safeUnbox(ldBusy != null ? (Boolean) ldBusy.getValue() : null);
        if (busyFlags != 0L) {
          dirtyFlags |= busy ? 0x8000000L : 0x4000000L;
        }
        viewModelBusyViewVISIBLEViewGONE = busy ? View.VISIBLE : View.GONE;
      } else {
        viewModelBusyViewVISIBLEViewGONE = 0;
      }

      if ((dirtyFlags & 0xe000L) != 0L) {
        LiveData ldName;
        if (viewModel != null) {
          ldName = viewModel.name;
        } else {
          ldName = null;
        }
        updateLiveDataRegistration(13, ldName);
        if (ldName != null) {
          viewModelValueName = (String) ldName.getValue();
        } else {
          viewModelValueName = null;
        }
      } else {
        viewModelValueName = null;
      }
    } else {
      viewModelCaptureStartedViewVISIBLEViewGONE = 0;
      viewModelBusyViewVISIBLEViewGONE = 0;
      viewModelFailedViewVISIBLEViewGONE = 0;
      viewModelDoneViewVISIBLEViewGONE = 0;
      viewModelTimeoutViewVISIBLEViewGONE = 0;
      viewModelAutoCaptureViewVISIBLEViewGONE = 0;
      viewModelStabilityOkViewVISIBLEViewGONE = 0;
      viewModelFaceFoundViewVISIBLEViewGONE = 0;
      viewModelNameValidViewVISIBLEViewGONE = 0;
      overlayValue = null;
      viewModelProgressDrawable = null;
      viewModelInstructions = null;
      viewModelValueName = null;
      viewModelSubtitle = null;
    }
    // Example: if only timeout changed, dirtyFlags is 0x2, and among these guards only 0xc002
    // matches, so mboundView5 is the single view updated.
    if ((dirtyFlags & 0xc010L) != 0L) {
      // The preview view's visibility follows faceFound.
      this.previewView.setVisibility(viewModelFaceFoundViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc040L) != 0L) {
      this.mboundView10.setVisibility(viewModelCaptureStartedViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xd000L) != 0L) {
      this.mboundView12.setVisibility(viewModelBusyViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc008L) != 0L) {
      this.mboundView13.setVisibility(viewModelStabilityOkViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc080L) != 0L) {
      this.mboundView2.setImageDrawable(overlayValue);
    }
    if ((dirtyFlags & 0xc400L) != 0L) {
      this.mboundView2.setVisibility(viewModelFailedViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc004L) != 0L) {
      this.mboundView3.setVisibility(viewModelAutoCaptureViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc200L) != 0L) {
      this.mboundView3.setImageDrawable(viewModelProgressDrawable);
    }
    // Bit 15 is set only in the constructor, so the click listeners are attached once, on the
    // first pass.
    if ((dirtyFlags & 0x8000L) != 0L) {
      this.mboundView4.setOnClickListener(mCallback1);
      this.mboundView5.setOnClickListener(mCallback2);
      this.mboundView6.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0xc002L) != 0L) {
      this.mboundView5.setVisibility(viewModelTimeoutViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc001L) != 0L) {
      this.mboundView6.setVisibility(viewModelDoneViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc100L) != 0L) {
      this.mboundView7.setVisibility(viewModelNameValidViewVISIBLEViewGONE);
    }
    // subtitleText shows name, titleText shows instructions and statusText shows subtitle; the
    // pairings do not follow the view model field names.
    if ((dirtyFlags & 0xe000L) != 0L) {
      TextBinder.setText(this.subtitleText, viewModelValueName);
    }
    if ((dirtyFlags & 0xc020L) != 0L) {
      TextBinder.setText(this.titleText, viewModelInstructions);
    }
    if ((dirtyFlags & 0xc800L) != 0L) {
      TextBinder.setText(this.statusText, viewModelSubtitle);
    }
  }

  /**
   * Reports whether any dirty bit is still pending, reading it under the same lock the writers
   * use.
   */
  @Override
  public final boolean e() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Routes a change on LiveData slot localFieldId to the handler for that field; the slot numbers
   * must equal those passed to updateLiveDataRegistration in c(), and an unknown slot returns
   * false.
   */
  @Override
  public final boolean i(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelDone((LiveData) object, fieldId);
      case 1 :
        return onChangeViewModelTimeout((LiveData) object, fieldId);
      case 2 :
        return onChangeViewModelAutoCapture((LiveData) object, fieldId);
      case 3 :
        return onChangeViewModelStabilityOk((LiveData) object, fieldId);
      case 4 :
        return onChangeViewModelFaceFound((LiveData) object, fieldId);
      case 5 :
        return onChangeViewModelInstructions((LiveData) object, fieldId);
      case 6 :
        return onChangeViewModelCaptureStarted((LiveData) object, fieldId);
      case 7 :
        return onChangeViewModelOverlay((LiveData) object, fieldId);
      case 8 :
        return onChangeViewModelNameValid((LiveData) object, fieldId);
      case 9 :
        return onChangeViewModelProgress((LiveData) object, fieldId);
      case 10 :
        return onChangeViewModelFailed((LiveData) object, fieldId);
      case 11 :
        return onChangeViewModelSubtitle((LiveData) object, fieldId);
      case 12 :
        return onChangeViewModelBusy((LiveData) object, fieldId);
      case 13 :
        return onChangeViewModelName((LiveData) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 marks bit 0x1 and returns true; any other id leaves the flags alone. The other
   * handlers follow this shape with bits 0x2 up to 0x2000, one per slot.
   */
  private boolean onChangeViewModelDone(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTimeout(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAutoCapture(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStabilityOk(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFaceFound(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelInstructions(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCaptureStarted(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelOverlay(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelNameValid(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelProgress(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFailed(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubtitle(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBusy(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelName(LiveData viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Stores the view model and sets bit 14, which every LiveData mask includes, so the next c()
   * rereads and re-registers all fourteen fields; returns true whenever it returns, and the cast
   * throws ClassCastException for a non-null object of another type.
   */
  @Override
  public final boolean n(Object ViewModel) {
    this.mViewModel = (CaptureViewModel) ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4000L;
    }
    b();
    k();
    return true;
  }

  /**
   * Turns a tap into an event on the view model, each set with a null value: id 1 from mboundView4
   * sets stopEvent, 2 from mboundView5 sets resetEvent, 3 from mboundView6 sets startEvent. With
   * no view model the tap is dropped, and other ids do nothing.
   */
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    switch (sourceId) {
      case 2: {
        CaptureViewModel viewModel = mViewModel;
        boolean viewModel_androidDatabindingCollectionDirtyFlag = (viewModel) != (null);
        if (viewModel_androidDatabindingCollectionDirtyFlag) {
          viewModel.resetEvent.setValue(null);
        }
        break;
      }
      case 3: {
        CaptureViewModel viewModel_1 = mViewModel;
        boolean viewModel1androidDatabindingCollectionDirtyFlag = (viewModel_1) != (null);
        if (viewModel1androidDatabindingCollectionDirtyFlag) {
          viewModel_1.startEvent.setValue(null);
        }
        break;
      }
      case 1: {
        CaptureViewModel viewModel_2 = mViewModel;
        boolean viewModel2androidDatabindingCollectionDirtyFlag = (viewModel_2) != (null);
        if (viewModel2androidDatabindingCollectionDirtyFlag) {
          viewModel_2.stopEvent.setValue(null);
        }
        break;
      }
    }
  }

  // bits 0-13: view model LiveData fields, bit 14: view model, bit 15: initial bind
  public long mDirtyFlags = -1L;

}
