package app.camerax;

/** Stand-in for CameraX's Camera (renamed package in the bundled SDK): the bound camera's control. */
public interface Camera {
    CameraControl getCameraControl();
}
