/*
 * Matches each finished capture against the single pending completer in Camera2ControlState
 * through a hash code stored in the request's TagBundle, and resolves that completer with null on
 * a match.
 */
package app.camera4;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import android.hardware.camera2.TotalCaptureResult;

import camera2.ResultMapper;

import cameraimpl.TagBundle;

// Completes the pending options update once a capture carrying its tag has finished
public final class CaptureResultListener implements ResultMapper.ResultCallback
{
    public final Camera2ControlState control;

    @Override
    public final boolean onCaptureResult(TotalCaptureResult result)
    {
        Camera2ControlState state = control;
        Object tag;
        Integer integer;
        CallbackToFutureAdapter.Completer<Void> completer;
        // A completer with hashCode 12345 is completed only by a result whose
        // "Camera2CameraControl" tag is the Integer 12345; results of earlier requests leave it
        // pending.
        if (state.pendingCompleter != null && (tag = result.getRequest().getTag()) instanceof TagBundle
                && (integer = (Integer) ((TagBundle) tag).getTag("Camera2CameraControl")) != null
                && integer.equals(state.pendingCompleter.hashCode()))
        {
            completer = state.pendingCompleter;
            // Cleared before set, so a later matching result finds nothing to complete twice.
            state.pendingCompleter = null;
        }
        else
        {
            completer = null;
        }
        if (completer != null)
        {
            completer.set(null);
        }
        return false;
    }

    public CaptureResultListener(Camera2ControlState camera2ControlState)
    {
        this.control = camera2ControlState;
    }
}
