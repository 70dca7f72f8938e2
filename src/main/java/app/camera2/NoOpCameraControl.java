/*
 * Camera control that does nothing: the setters and addToSessionConfig ignore their input, both
 * disabled checks report false, enqueueImage accepts no image, and dequeueImage returns null.
 */
package app.camera2;

public final class NoOpCameraControl implements CameraControl {

    public NoOpCameraControl() {
    }

    @Override
    public final void addToSessionConfig(impl.SessionConfig.Builder stat) {
    }

    @Override
    public final boolean isDisabledByUseCase() {
        return false;
    }

    @Override
    public final boolean isDisabledByFlashMode() {
        return false;
    }

    @Override
    public final boolean enqueueImage(androidx.camera.core.l_2 imgProxy) {
        return false;
    }

    @Override
    public final void setDisabledByUseCase(boolean bol) {
    }

    @Override
    public final void setDisabledByFlashMode(boolean bol) {
    }

    @Override
    public final androidx.camera.core.l_2 dequeueImage() {
        // Callers get null here on every call, because enqueueImage never stores an image.
        return null;
    }
}
