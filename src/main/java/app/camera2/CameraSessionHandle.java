/*
 * Declares a camera capture session whose session and capture configurations can be read and
 * replaced, which opens asynchronously on a camera device and reports opening and release through
 * futures.
 */
package app.camera2;

import android.hardware.camera2.CameraDevice;

import app.futures.ObservableFuture;
import app.session.CaptureConfig;
import app.session.SessionConfig;

import java.util.List;

public interface CameraSessionHandle {
    void close();

    ObservableFuture getReleaseFuture();
    List<CaptureConfig> getCaptureConfigs();
    SessionConfig getSessionConfig();

    ObservableFuture<Void> openSession(
            SessionConfig sessionConfig,
            CameraDevice cameraDevice,
            SessionOpener sessionOpener
    );

    void setCaptureConfigs(List<CaptureConfig> captureConfigs);
    void setSessionConfig(SessionConfig sessionConfig);
    void stopRepeating();
}
