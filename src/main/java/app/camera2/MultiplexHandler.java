/*
 * Routes callbacks from three listener interfaces to one target object, which is cast to the type
 * each callback needs. Dialog actions and task completions ignore kind, while LiveData changes
 * branch on kind to update a fragment, forward the value, or reset a document capture. Both fields
 * are fixed at construction, so the caller must pair each kind with a target of the matching type.
 */
package app.camera2;

import android.app.Activity;

import androidx.lifecycle.Observer;

import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

import app.calrefen.DocumentCaptureController;
import dialogs.DialogAction;
import dialog.AlertDialogHelper;
import app.response.StationEnvelope;
import app.response.VehicleEnvelope;
import app.option.OptionFragment;
import app.vehicle.PlateFragment;
import androidx.lifecycle.MutableLiveData;
import app.cytador.CytaDorListFragment;
import app.valvono.config.DocumentStep;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.capture.UploadViewModel;

import java.util.Objects;

/** Single callback object whose behaviour is selected by {@code kind}. */
public final class MultiplexHandler
    implements Observer,
        OnCompleteListener<String>, AlertDialogHelper.DialogListener {
  /**
   * Values 0, 4, 7 and 8 have their own onChanged branches, and any other value takes the document
   * detector reset path.
   */
  public final int kind;
  /**
   * A target of the wrong type for the callback or kind fails with ClassCastException at the cast.
   */
  public final Object target;

  public MultiplexHandler(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onDialogAction(final AlertDialogHelper dialog, final DialogAction action) {
    final QrCodeActivity qrCodeActivity = (QrCodeActivity) this.target;
    final String extra_LOCKER_CODE = QrCodeActivity.extraLockerCode;
    // Every action, whatever its value, dismisses the dialog and then restarts the scanner.
    dialog.dismiss();
    qrCodeActivity.restartScanner();
  }

  @Override
  public final void onChanged(final Object o) {
    switch (this.kind) {
      case 7: {
        final OptionFragment optionFragment = (OptionFragment) this.target;
        final String s = (String) o;
        final int default_INDEX = OptionFragment.DEFAULT_INDEX;
        optionFragment.updateBadges();
        break;
      }
      case 4: {
        final CytaDorListFragment cytaDorListFragment = (CytaDorListFragment) this.target;
        final StationEnvelope stationEnvelope = (StationEnvelope)o;
        final int default_POSITION = CytaDorListFragment.DEFAULT_POSITION;
        // Loading is hidden before the refreshed stations are passed on.
        cytaDorListFragment.showLoading(false);
        cytaDorListFragment.onStationsRefreshed(stationEnvelope);
        break;
      }
      case 8: {
        final PlateFragment plateFragment = (PlateFragment) this.target;
        final VehicleEnvelope vehicleEnvelope = (VehicleEnvelope)o;
        final int default_CODE = PlateFragment.DEFAULT_CODE;
        plateFragment.refreshList();
        break;
      }
      case 0: {
        ((MutableLiveData) this.target).setValue(o);
        return;
      }
      default: {
        final DocumentDetectorActivity documentDetectorActivity = (DocumentDetectorActivity) this.target;
        final Void void1 = (Void)o;
        final DocumentCaptureController detectorController = documentDetectorActivity.detectorController;
        final Activity activity = detectorController.activity;
        // The step is read at currentIndex before anything is reset, so currentIndex must be
        // inside the steps array.
        final DocumentStep documentStep = detectorController.steps[detectorController.currentIndex];
        Objects.requireNonNull(activity);
        // The step action runs on the UI thread, while the clears below use postValue, which may
        // be called from any thread and delivers later on the main thread.
        activity.runOnUiThread((Runnable)new ActionRunnable(activity, documentStep, 15));
        final UploadViewModel viewModel = detectorController.viewModel;
        viewModel.previewImage.postValue(null);
        viewModel.uploading.postValue(Boolean.FALSE);
        viewModel.uploadFailed.postValue(Boolean.FALSE);
        viewModel.errorMessage.postValue(null);
        viewModel.helpText.postValue(null);
        detectorController.viewModel.reset();
        // canRetry is posted as false only after reset() has been called.
        detectorController.viewModel.canRetry.postValue(Boolean.FALSE);
        break;
      }
    }
  }

  @Override
  public final void onComplete(final Task task) {
    // The cast ignores kind, so this object must wrap a MainActivity for task completion.
    final MainActivity mainActivity = (MainActivity) this.target;
    final int no_ID = MainActivity.NO_ID;
    // The token is saved only when isSuccessful() is true; a null getResult() throws instead.
    if (task.isSuccessful()) {
      Objects.requireNonNull((String)task.getResult());
      mainActivity.getAppPreferenceHelper().saveToken(((String)task.getResult()).toString());
    }
  }
}
