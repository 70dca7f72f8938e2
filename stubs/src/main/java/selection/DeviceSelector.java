// Stand-in for CameraX's CameraSelector (androidx.camera.core.CameraSelector), named
// selection.DeviceSelector by the shrunk code; AppUtils only hands it on.
package selection;

public class DeviceSelector {
}
