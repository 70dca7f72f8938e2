/*
 * Starts opening a capture session once a future supplies its completer. The completer is stored
 * on the CameraSession so the session can resolve it later. The device wrapper's implementation is
 * then asked to create the session with the given settings, all while holding the session's lock.
 */
package app.camera2;

import app.cameracompat.CameraAccessError;
import app.cameracompat.CameraDeviceWrapper;
import app.camerabase.DeferrableSurface;
import app.futures.FutureAdapter;
import app.sessionparams.SessionSettings;
import app.util.AppHelper;

import java.util.List;

public final class OpenSessionCompleter implements FutureAdapter.Resolver {
    public final CameraSession owner;
    public final List surfaces;
    public final CameraDeviceWrapper sessionConfig;
    public final SessionSettings stateCallback;

    public OpenSessionCompleter(CameraSession session, List list, CameraDeviceWrapper device, SessionSettings settings) {
        this.owner = session;
        this.surfaces = list;
        this.sessionConfig = device;
        this.stateCallback = settings;
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completer completer) throws CameraAccessError, DeferrableSurface.SurfaceClosedException {
        CameraSession session = this.owner;
        List list = this.surfaces;
        CameraDeviceWrapper device = this.sessionConfig;
        SessionSettings settings = this.stateCallback;
        // Holding the lock keeps surface holding, the one-time completer check and the create
        // request together, so other code locking on session.lock cannot interleave with them.
        synchronized (session.lock) {
            session.holdSurfaces(list);
            // A second attach on the same session fails here, after holdSurfaces has run but
            // before createCaptureSession is called.
            AppHelper.checkState(session.openCaptureSessionCompleter == null, "The openCaptureSessionCompleter can only set once!");
            session.openCaptureSessionCompleter = completer;
            device.impl.createCaptureSession(settings);
            return "openCaptureSession[session=" + session + "]";
        }
    }
}
