package app.camerax;

import concurrent.PendingResult;

import app.util.AppHelper;

/** Stand-in for CameraX's CameraControl (renamed package in the bundled SDK): starts focus and metering. */
public interface CameraControl {
    PendingResult<AppHelper> startFocusAndMetering(FocusMeteringAction action);
}
