/*
 * Runs one of several unrelated actions chosen by an integer kind, applied to a single target
 * object that the chosen branch casts to the type it expects. Each instance is built with a target
 * and kind and then run once, typically posted to a thread or executor. The whole switch sits in
 * one try block so that checked exceptions, such as the InterruptedException from the splash
 * delay, leave run unchecked through rethrow.
 */
package app.camera2;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.ble.BleListener;
import app.ble.BleScanner;
import util.Checks;
import app.core.ManagedSurface;
import app.dialog.NewPasswordFragment;
import app.calrefen.DocumentCaptureController;
import com.google.common.util.concurrent.ListenableFuture;
import app.liveness.LivenessSession;
import app.messaging.AppServiceConnection;
import app.model2.ActionClickListener;
import app.ui.listeners2.ClickDispatcher;
import com.dorlemex.documentdetector.DocumentDetectorActivity;

import java.util.Objects;

public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 11 each have their own case in run; any other value treats target as a pending
     * service request.
     */
    public final int kind;
    /**
     * Its runtime type must match what the case for kind casts to, or run throws
     * ClassCastException.
     */
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        // run cannot declare checked exceptions, so everything thrown inside is passed to rethrow
        // and leaves the method unchanged.
        try {
            switch (this.kind) {
                case 0:
                    SynchronizedSession.onClosed((SynchronizedSession) this.target);
                    return;
                case 1:
                    ((CallbackToFutureAdapter.Completer) this.target).set(null);
                    return;
                case 2:
                    androidx.camera.core.g_2 owner = (androidx.camera.core.g_2) this.target;
                    // Holding owner.v makes clearing x and taking w one step for any other code
                    // that locks v; w is nulled before f is called so the same pending item is not
                    // handed on twice.
                    synchronized (owner.v) {
                        owner.x = null;
                        androidx.camera.core.l_2 pending = owner.w;
                        if (pending != null) {
                            owner.w = null;
                            owner.f(pending);
                        }
                    }
                    return;
                case 3:
                    ManagedSurface managedSurface = (ManagedSurface) this.target;
                    // The lock and released flag make release happen at most once: a second run
                    // sees released true and skips closing the reader, releasing the surface and
                    // notifying the listener.
                    synchronized (managedSurface.lock) {
                        if (!managedSurface.released) {
                            managedSurface.reader.close();
                            managedSurface.surface.release();
                            managedSurface.releaseListener.onReleased();
                            managedSurface.released = true;
                        }
                    }
                    return;
                case 4:
                    ((ListenableFuture) this.target).cancel(true);
                    return;
                case 5:
                    IrregularityHistoryActivity irregularityHistoryActivity = (IrregularityHistoryActivity) this.target;
                    int zero = IrregularityHistoryActivity.ZERO;
                    Checks.checkParameter(irregularityHistoryActivity, "this$0");
                    // The refresh indicator is turned off only when the window has focus and it is
                    // still refreshing; otherwise nothing changes.
                    if (irregularityHistoryActivity.hasWindowFocus() && ((SwipeRefreshLayout) irregularityHistoryActivity.findCachedView(R.id.swipeRefreshLayout)).isRefreshing()) {
                        ((SwipeRefreshLayout) irregularityHistoryActivity.findCachedView(R.id.swipeRefreshLayout)).setRefreshing(false);
                        return;
                    }
                    return;
                case 6:
                    SplashActivity splashActivity = (SplashActivity) this.target;
                    int splashMarker = SplashActivity.retryCount;
                    Checks.checkParameter(splashActivity, "this$0");
                    // Blocks whatever thread runs this task for 5000 ms; if that thread is
                    // interrupted, InterruptedException leaves through rethrow and onValidated is
                    // never called.
                    Thread.sleep(5000);
                    splashActivity.onValidated();
                    return;
                case 7:
                    NewPasswordFragment newPasswordFragment = (NewPasswordFragment) this.target;
                    int fragmentMarker = NewPasswordFragment.REQUEST_CODE;
                    Checks.checkParameter(newPasswordFragment, "this$0");
                    ((ScrollView) newPasswordFragment.findCachedView(R.id.sv_change_password)).fullScroll(130);
                    return;
                case 8:
                    BleScanner bleScanner = (BleScanner) this.target;
                    BleScanner.Companion companion = BleScanner.Companion;
                    Checks.checkParameter(bleScanner, "this$0");
                    BleListener bleListener = bleScanner.listener;
                    // With no listener set the disconnect goes unreported.
                    if (bleListener != null) {
                        bleListener.onDisconnected();
                        return;
                    }
                    return;
                case 9:
                    DocumentDetectorActivity documentDetectorActivity = (DocumentDetectorActivity) this.target;
                    int detectorMarker = DocumentDetectorActivity.C;
                    Objects.requireNonNull(documentDetectorActivity);
                    Rect rect = new Rect();
                    // The visible frame is measured before the dialog exists; its width sizes the
                    // dialog after it is shown.
                    documentDetectorActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    View popupView = documentDetectorActivity.getLayoutInflater().inflate(R.layout.permission_denied_popup, null);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(documentDetectorActivity,
                            android.R.style.Theme_Material_Light_Dialog_Alert);
                    builder.setView(popupView);
                    // Stores the built dialog in the activity's alertDialog field, which later
                    // lines read, and fetches its window in the same expression.
                    Window window = (documentDetectorActivity.alertDialog = builder.create()).getWindow();
                    Objects.requireNonNull(window);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    popupView.findViewById(R.id.bAllowAccess).setOnClickListener(new ClickDispatcher(documentDetectorActivity, 26));
                    popupView.findViewById(R.id.bCancelPopUp).setOnClickListener(new ActionClickListener(documentDetectorActivity, 28));
                    // Not cancelable, so the dialog closes only through the handlers on its two
                    // buttons.
                    documentDetectorActivity.alertDialog.setCancelable(false);
                    // When the activity is finishing the dialog is built but never shown.
                    if (!documentDetectorActivity.isFinishing()) {
                        documentDetectorActivity.alertDialog.show();
                        // Width is 80 percent of the visible frame, truncated: a frame 1080 wide
                        // gives 864.0, so 864.
                        documentDetectorActivity.alertDialog.getWindow().setLayout((int) (((double) rect.width()) * 0.8d), -2);
                        return;
                    }
                    return;
                case 10:
                    DocumentCaptureController documentCaptureController = (DocumentCaptureController) this.target;
                    // currentIndex must lie within steps or the array access throws; the step's
                    // document is passed on as a string.
                    documentCaptureController.finishWithResult(documentCaptureController.steps[documentCaptureController.currentIndex].getDocument().toString());
                    return;
                case 11:
                    ((LivenessSession) this.target).state = 2;
                    return;
                default:
                    // Reached for any kind outside 0 to 11; logs that the service was slow, then
                    // finishes the request.
                    AppServiceConnection.PendingRequest request = (AppServiceConnection.PendingRequest) this.target;
                    Objects.requireNonNull(request);
                    Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " Releasing WakeLock.");
                    request.finish();
                    return;
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw only lets the compiler treat this path as
            // ending.
            throw rethrow(thrown);
        }
    }

    /**
     * Arguments come target first, then kind.
     */
    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows checked exceptions such as InterruptedException without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not, is
        // thrown as is.
        throw (T) thrown;
    }
}
