package app.camera2;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.camera.view.TextureViewImplementation;
import androidx.lifecycle.Observer;

import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;

import capture.ResultWaiter;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

import app.calrefen.DocumentCaptureController;
import dialogs.DialogAction;
import dialogs.MaterialDialog;
import futures.CallbackToFutureAdapter;
import inject.Deferred;
import inject.Provider;
import logging.Logger;
import app.response.StationEnvelope;
import app.response.VehicleEnvelope;
import nativecomponent.CrashlyticsNativeComponent;
import nativecomponent.CrashlyticsNativeComponentDeferredProxy;
import app.option.OptionFragment;
import persistence.SQLiteEventStore;
import app.vehicle.PlateFragment;
import reporting.CrashlyticsReportWithSessionId;
import reporting.SessionReportingCoordinator;
import state.ValueHolder;
import app.cytador.CytaDorListFragment;
import app.valvono.config.DocumentStep;
import tasks.Continuation;
import tasks.OnCompleteListener;
import tasks.Task;
import transport.Encoding;
import app.capture.UploadViewModel;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Single callback object whose behaviour is selected by {@code kind}. */
public final class MultiplexHandler
    implements Observer, CallbackToFutureAdapter.Resolver, androidx.camera.core.h_2.j_2.b_2,
        OnCompleteListener, MaterialDialog.SingleButtonCallback, SQLiteEventStore.Function,
        Deferred.DeferredHandler, Continuation {
  /**
   * kind picks the branch inside each callback, and target is cast to the type that branch
   * expects, so a mismatched pair fails with ClassCastException on the first call.
   */
  public final int kind;
  public final Object target;

  public MultiplexHandler(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object apply(final Object o) {
    switch (this.kind) {
      default:
        // Any kind other than 10 groups cursor rows by the id in column 0, adding a Metadata built
        // from columns 1 and 2; an empty cursor leaves the map unchanged.
        final Map map = (Map) this.target;
        final Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
          final long id = cursor.getLong(0);
          Set<SQLiteEventStore.Metadata> set;
          // Keys are boxed Long, so lookups must use Long. Example: rows (5,a,b) and (5,c,d) give
          // {5: {Metadata(a,b), Metadata(c,d)}}.
          if ((set = (Set<SQLiteEventStore.Metadata>) map.get(id)) == null) {
            set = new HashSet<SQLiteEventStore.Metadata>();
            map.put(id, set);
          }
          set.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
      case 10:
        final SQLiteEventStore eventStore = (SQLiteEventStore) this.target;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) o;
        final Encoding encoding = SQLiteEventStore.v;
        Objects.requireNonNull(eventStore);
        // Every dropped-event row is deleted, then the upload time is written into the SQL text
        // itself.
        sqLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        sqLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.r_3.a()).execute();
        return null;
    }
  }

  @Override
  public final void handle(final Provider provider) {
    final CrashlyticsNativeComponentDeferredProxy proxy = (CrashlyticsNativeComponentDeferredProxy) this.target;
    Objects.requireNonNull(proxy);
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", (Throwable)null);
    }
    // Runs once the deferred provider resolves; the debug line is logged only when level 3 (DEBUG)
    // is enabled for the tag.
    proxy.b.set((CrashlyticsNativeComponent)provider.get());
  }

  @Override
  public final void onClick(final MaterialDialog dialog, final DialogAction action) {
    final QrCodeActivity qrCodeActivity = (QrCodeActivity) this.target;
    final String extra_LOCKER_CODE = QrCodeActivity.extraLockerCode;
    // The pressed action is ignored: any button dismisses the dialog and restarts scanning.
    dialog.dismiss();
    qrCodeActivity.restartScanner();
  }

  @Override
  public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
    switch (this.kind) {
      // Every kind except 1 takes this branch; the returned strings only label the future.
      default:
        ((TextureViewImplementation)this.target).k.set(completer);
        return "textureViewImpl_waitForNextFrame";
      case 1:
        ((ResultWaiter)this.target).completer = completer;
        return "waitFor3AResult";
    }
  }

  @Override
  public final void onChanged(final Object o) {
    // Kinds 7, 4, 8 and 0 each expect their own payload type; any other kind resets the document
    // detector and expects a DocumentDetectorActivity target.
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
        cytaDorListFragment.showLoading(false);
        cytaDorListFragment.handleStationResponse(stationEnvelope);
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
        ((ValueHolder) this.target).setValue(o);
        return;
      }
      default: {
        final DocumentDetectorActivity documentDetectorActivity = (DocumentDetectorActivity) this.target;
        final Void void1 = (Void)o;
        final DocumentCaptureController detectorController = documentDetectorActivity.detectorController;
        final Activity activity = detectorController.activity;
        // currentIndex must be a valid index into steps; the step is read now and handed to the UI
        // thread.
        final DocumentStep documentStep = detectorController.steps[detectorController.currentIndex];
        Objects.requireNonNull(activity);
        activity.runOnUiThread((Runnable)new ActionRunnable(activity, documentStep, 15));
        final UploadViewModel viewModel = detectorController.viewModel;
        viewModel.previewImage.j(null);
        viewModel.uploading.j(Boolean.FALSE);
        viewModel.uploadFailed.j(Boolean.FALSE);
        viewModel.errorMessage.j(null);
        viewModel.helpText.j(null);
        detectorController.viewModel.reset();
        // Set after reset(), so canRetry ends false whatever reset() does.
        detectorController.viewModel.canRetry.j(Boolean.FALSE);
        break;
      }
    }
  }

  @Override
  public final void onComplete(final Task task) {
    final MainActivity mainActivity = (MainActivity) this.target;
    final int no_ID = MainActivity.NO_ID;
    // The token is saved only when p() is true; a null m() result throws instead.
    if (task.p()) {
      Objects.requireNonNull((String)task.m());
      mainActivity.getAppPreferenceHelper().saveToken(((String)task.m()).toString());
    }
  }

  @Override
  public final Object then(final Task task) {
    Objects.requireNonNull((SessionReportingCoordinator)this.target);
    boolean b;
    if (task.q()) {
      final CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId)task.m();
      final Logger logger = Logger.z;
      logger.b("Crashlytics report successfully enqueued to DataTransport: " + report.c());
      final File reportFile = report.b();
      // A failed delete is only logged, and the method still returns true.
      if (reportFile.delete()) {
        logger.b("Deleted report file: " + reportFile.getPath());
      }
      else {
        logger.l("Crashlytics could not delete report file: " + reportFile.getPath(), (Throwable)null);
      }
      b = true;
    }
    else {
      Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.l());
      b = false;
    }
    return b;
  }
}
