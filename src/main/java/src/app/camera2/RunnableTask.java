/*
 * Runs one of many unrelated short actions chosen by an integer id, so a single Runnable class
 * covers camera, screen, Bluetooth, map, liveness and messaging work. The constructor stores a
 * target object and the id. run switches on the id, casts the target to the type that branch
 * expects, performs the action and returns. Ids 0 to 16 each have their own branch, and every
 * other id falls to the default. Each id must be paired with a target of the matching type, or the
 * cast throws ClassCastException.
 */
package app.camera2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import api.ApiHolder;
import app.ble.BleScanner;
import app.ble.UnlockHandler;
import cameraimpl.DeferrableSurface;
import camera.CaptureException;
import app.config.Endpoints;
import app.dialog.NewPasswordCpfFragment;
import app.calrefen.DocumentCaptureController;
import app.liveness.LivenessSession;
import app.liveness.ProviderInstallListener;
import api2.LivenessApi;
import app.map.MapHelper;
import app.map.MapsFragment;
import maps.MapWrapper;
import app.messaging.NotificationProxy;
import app.model2.Bike;
import app.model2.Pino;
import app.model2.MapPlot;
import app.model2.Plot;
import app.tasks.TaskRunner;
import app.ui.Dialogs;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import io.sentry.android.core.AppLifecycleIntegration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class RunnableTask implements Runnable {
    /**
     * Selects the branch in run; it is fixed at construction.
     */
    public final int taskId;
    /**
     * Receiver of the action; its runtime type must be the one the branch for taskId casts it to.
     */
    public final Object target;

    @Override
    public final void run() {
        // Starts true and is cleared only in branch 16 when the device runs below API level 29; no
        // other branch reads it.
        boolean bypass = true;
        switch (this.taskId) {
            case 0:
                ((ResultMapper) this.target).process();
                return;
            case 1:
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                // Drops the surface from SurfaceTracker's static heldSurfaces collection; this
                // branch does nothing else with it.
                SurfaceTracker.heldSurfaces.remove(deferrableSurface);
                return;
            case 2:
                androidx.camera.core.q_2 imageProxyProcessor = (androidx.camera.core.q_2) this.target;
                imageProxyProcessor.d();
                return;
            case 3:
                androidx.camera.core.h_2.l_2 imageReaderProxy = (androidx.camera.core.h_2.l_2) this.target;
                androidx.camera.core.h_2.h_3 defaults = androidx.camera.core.h_2.H;
                imageReaderProxy.a(new CaptureException(0, "Request is canceled", null));
                return;
            case 4:
                NewPasswordActivity newPasswordActivity = (NewPasswordActivity) this.target;
                int i = NewPasswordActivity.REQUEST_CODE_ZERO;
                ((ScrollView) newPasswordActivity.findCachedView(R.id.sv_recover_password)).fullScroll(130);
                return;
            case 5:
                QrCodeCupomActivity qrCodeCupomActivity = (QrCodeCupomActivity) this.target;
                int i2 = QrCodeCupomActivity.initialFlag;
                ((ZXingScannerView) qrCodeCupomActivity.findCachedView(R.id.z_xing_scanner)).resumeCameraPreview(qrCodeCupomActivity);
                return;
            case 6:
                NewPasswordCpfFragment newPasswordCpfFragment = (NewPasswordCpfFragment) this.target;
                int i3 = NewPasswordCpfFragment.DEFAULT_VALUE;
                ((ScrollView) newPasswordCpfFragment.findCachedView(R.id.sv_cpf_recovery)).fullScroll(130);
                return;
            case 7:
                MapsFragment mapsFragment = (MapsFragment) this.target;
                MapsFragment.Factory factory = MapsFragment.FACTORY;
                MapPlot mapPlot = mapsFragment.getPreferenceHelper().getMapPlot();
                // Each link (map plot, plot, agent, marker list, map) is checked in turn, and the
                // first null ends the task without drawing. Markers are added only when the map
                // exists and the stored plot has an agent with a marker list.
                if (mapPlot != null) {
                    Plot plot = mapPlot.getPlot();
                    if (plot != null) {
                        Bike bike = plot.getAgent();
                        if (bike != null) {
                            ArrayList<Pino> arrayList = bike.getMarkers();
                            if (arrayList != null) {
                                MapWrapper mapWrapper = mapsFragment.map;
                                if (mapWrapper != null) {
                                    MapHelper.instance.addMarkers(mapsFragment.requireContext(), mapWrapper, 3, arrayList, mapsFragment.markerHandler);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 8:
                BleScanner bleScanner = (BleScanner) this.target;
                BleScanner.Companion companion = BleScanner.Companion;
                // Missing device data is logged and initialize is called first; the scan is then
                // stopped in every case.
                if (bleScanner.deviceInfo.data == null) {
                    Log.e("Tag", "null");
                    bleScanner.initialize();
                }
                BluetoothAdapter adapter = bleScanner.bluetoothAdapter;
                adapter.stopLeScan(bleScanner.scanCallback);
                // The command is written only when a GATT connection exists, it has a device, and
                // that device's address equals deviceInfo.address. Any failed check falls through
                // to the UI-thread dispatch below.
                if (bleScanner.bluetoothGatt != null) {
                    BluetoothGatt bluetoothGatt = bleScanner.bluetoothGatt;
                    if (bluetoothGatt.getDevice() != null) {
                        BluetoothGatt bluetoothGatt2 = bleScanner.bluetoothGatt;
                        if (Objects.equals(bluetoothGatt2.getDevice().getAddress(), bleScanner.deviceInfo.address)) {
                            Log.e("Tag", "mBluetoothGatt");
                            // Command frame: three header bytes, ASCII '0' padding, four key bytes, zero tail
                            byte[] bleCommandData = new byte[16];
                            bleCommandData[0] = 0x5;
                            bleCommandData[1] = 0x1;
                            bleCommandData[2] = 0x6;
                            // Arrays.fill end indices are exclusive, so 3 to 9 fills six bytes (3
                            // to 8) and 13 to 16 fills the last three. That gives 3 header, 6
                            // padding, 4 key and 3 tail bytes, 16 in all.
                            Arrays.fill(bleCommandData, 3, 9, (byte) 0x30);
                            // keyBytes must hold at least four bytes, or the copies below throw
                            // ArrayIndexOutOfBoundsException; only the first four are used.
                            byte[] copy = bleScanner.keyBytes;
                            bleCommandData[9] = copy[0];
                            bleCommandData[10] = copy[1];
                            bleCommandData[11] = copy[2];
                            bleCommandData[12] = copy[3];
                            Arrays.fill(bleCommandData, 13, 16, (byte) 0);
                            bleScanner.writeCommand(bleCommandData);
                            return;
                        }
                    }
                }
                Activity appActivity = bleScanner.activity;
                if (appActivity != null) {
                    // Without a matching connection, a DispatchTask for the same scanner with id 8
                    // is posted to the activity's UI thread; with no activity, nothing more
                    // happens.
                    DispatchTask dispatchTask = new DispatchTask(bleScanner, 8);
                    appActivity.runOnUiThread(dispatchTask);
                    return;
                }
                return;
            case 9:
                UnlockHandler unlockHandler = (UnlockHandler) this.target;
                View view = unlockHandler.loadingView;
                // The loading view is hidden only when it is present; the unlock-failure message
                // is shown either way, using the handler's listener.
                if (view != null) {
                    view.setVisibility(8);
                }
                String message = unlockHandler.act.getString(R.string.unlock_fail);
                Dialogs.showMessage(unlockHandler.act, message, unlockHandler.listener, true);
                return;
            case 10:
                DocumentCaptureController documentCaptureController = (DocumentCaptureController) this.target;
                // Locking the controller makes the read, increment and scheduling a single step
                // with respect to other code synchronized on it, so two runs cannot both advance
                // from the same index.
                synchronized (documentCaptureController) {
                    int index = documentCaptureController.attemptIndex;
                    // The index advances only while it is below the last stage. With three stages,
                    // 0 goes to 1 and 1 goes to 2, but at 2 nothing changes and no further timeout
                    // is scheduled.
                    if (index < documentCaptureController.config.getCaptureStages().length - 1) {
                        documentCaptureController.attemptIndex = index + 1;
                        documentCaptureController.scheduleTimeout();
                    }
                }
                return;
            case 11:
                DocumentCaptureController.CaptureSaveListener captureSaveListener = (DocumentCaptureController.CaptureSaveListener) this.target;
                // The bitmap is taken from the preview view at the moment this task runs, not when
                // it was created.
                captureSaveListener.controller.showPreview(true, captureSaveListener.controller.previewController.previewView.getBitmap());
                return;
            case 12:
                LivenessSession livenessSession = (LivenessSession) this.target;
                // Without analytics, the service is built with the activity before the proxy
                // settings and a true flag, and the token is verified at once. With analytics,
                // another constructor takes a ProviderInstallListener, and no verification starts
                // here.
                if (!livenessSession.config.isUseAnalytics()) {
                    livenessSession.apiService = new ApiHolder<>(LivenessApi.class, Endpoints.resolve(livenessSession.config.getStage()), livenessSession.config.getRequestTimeout(), livenessSession.activity, livenessSession.config.getProxySettings(), true);
                    livenessSession.verifyToken();
                } else {
                    livenessSession.apiService = new ApiHolder<>(LivenessApi.class, Endpoints.resolve(livenessSession.config.getStage()), livenessSession.config.getRequestTimeout(), livenessSession.config.getProxySettings(), livenessSession.activity, new ProviderInstallListener(livenessSession));
                }
                return;
            case 13:
                ((androidx.camera.core.l_2) this.target).close();
                return;
            case 14:
                LivenessSession.ResultCallbackHandler previewCallback = (LivenessSession.ResultCallbackHandler) this.target;
                previewCallback.session.showPreview(true, previewCallback.session.cameraController.previewView.getBitmap());
                return;
            case 15:
                TaskRunner taskRunner = (TaskRunner) this.target;
                Object obj = TaskRunner.LOCK;
                taskRunner.setRunning(false);
                return;
            case 16:
                // The application context is preferred for the shared-preferences read when it is
                // non-null. The rest of the branch runs only while the
                // proxy_notification_initialized flag is false or absent.
                Context context = ((FirebaseMessaging) this.target).d;
                Context applicationContext = context.getApplicationContext();
                if (!(applicationContext == null ? context : applicationContext).getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    // Delegation defaults to true. It stays true when the package lookup throws,
                    // when the package manager or app info is null, or when the metadata lacks the
                    // key.
                    boolean booleanResourceValue = true;
                    try {
                        Context applicationContext2 = context.getApplicationContext();
                        PackageManager packageManager = applicationContext2.getPackageManager();
                        if (packageManager != null) {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                            if (applicationInfo != null) {
                                BaseBundle metaData = applicationInfo.metaData;
                                if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    booleanResourceValue = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                    // Below API level 29, only an already completed task is created and discarded.
                    // From 29 on, the notification proxy is initialized with the delegation flag
                    // and a fresh TaskCompletionSource.
                    if (Build.VERSION.SDK_INT < 29) {
                        bypass = false;
                    }
                    if (!bypass) {
                        Tasks.forResult(null);
                    } else {
                        NotificationProxy.initialize(context, booleanResourceValue, new TaskCompletionSource<>());
                    }
                }
                return;
            default:
                // Every taskId outside 0 to 16 lands here, so its target must be an
                // AppLifecycleIntegration.
                // Sentry keeps this step (removeObserver, posted to the main thread by close) private; close
                // does it when it runs on the main thread, as this task does.
                try {
                    ((AppLifecycleIntegration) this.target).close();
                } catch (java.io.IOException unused) {
                }
                return;
        }
    }

    /**
     * The target comes first and the id second, the reverse of the field order.
     */
    public RunnableTask(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }
}
