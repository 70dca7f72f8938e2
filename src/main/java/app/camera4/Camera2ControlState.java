package app.camera4;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera2.ResultMapper;

import java.util.concurrent.Executor;

/**
 * Holds at most one pending options update with its completer. A newer update fails the older
 * completer. (The options themselves, buildOptions and updateOptions, camera-camera2's, stand in
 * Camera2ControlStateOptions, out of the build.)
 */
public final class Camera2ControlState
{
    public CallbackToFutureAdapter.Completer<Void> pendingCompleter;
    public boolean active = false;
    public boolean pendingUpdate = false;
    public final Object lock = new Object();
    public final ResultMapper mapper;
    public final Executor executor;

    public Camera2ControlState(ResultMapper camera2CaptureSession, Executor executor) {
        mapper = camera2CaptureSession;
        this.executor = executor;
    }
}
