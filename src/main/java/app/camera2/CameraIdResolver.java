/*
 * Picks a camera id for a requested lens facing by reading the reported facing of the other
 * camera, and does so only when ids "0" and "1" are both listed as available.
 */
package app.camera2;

import android.hardware.camera2.CameraCharacteristics;

import compat.CameraAccessExceptionCompat;
import compat.CameraManagerCompat;

import java.util.List;

public final class CameraIdResolver {

  // Picks "1" when camera "0" reports lens facing 1, or "0" when camera "1" reports lens
  // facing 0; both ids must be available, otherwise null.
  public static String resolveLensFacingCameraId(
      CameraManagerCompat cameraManager, Integer lensFacing, List<String> availableCameraIds)
      throws CameraAccessExceptionCompat {
    // A null facing returns before any camera characteristics are read, so this path never throws
    // CameraAccessExceptionCompat.
    if (lensFacing == null) {
      return null;
    }

    String selectedId = null;
    if (availableCameraIds.contains("0") && availableCameraIds.contains("1")) {
      // Any other facing value, such as 2, skips both branches and leaves the result null.
      if (lensFacing == 1) {
        int facing = cameraManager.getCameraCharacteristicsCompat("0").get(CameraCharacteristics.LENS_FACING);
        if (facing == 1) {
          selectedId = "1";
        }
      } else if (lensFacing == 0) {
        int facing = cameraManager.getCameraCharacteristicsCompat("1").get(CameraCharacteristics.LENS_FACING);
        if (facing == 0) {
          selectedId = "0";
        }
      }
    }
    return selectedId;
  }
}
