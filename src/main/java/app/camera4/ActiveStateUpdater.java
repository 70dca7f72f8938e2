/*
 * Applies an active or inactive switch to the shared Camera2ControlState, and does work only when
 * the flag actually changes. Going active replays an options update that was flagged as pending
 * while inactive. Going inactive fails any completer still waiting for its capture result.
 */
package app.camera4;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import camera2.ResultMapper;
import app.camera2.RunnableTask;

import cameracore.CameraControl;

public final class ActiveStateUpdater implements Runnable
{
    public final Camera2ControlState control;
    public final boolean         active;

    @Override
    public final void run()
    {
        Camera2ControlState control = this.control;
        boolean active = this.active;
        // Setting the same value twice does nothing, so a pending update is replayed at most once
        // per switch to active.
        if (control.active != active)
        {
            control.active = active;
            if (active)
            {
                // apply options that were updated while inactive
                if (control.pendingUpdate)
                {
                    ResultMapper mapper = control.mapper;
                    mapper.executor.execute(new RunnableTask(mapper, 0));
                    control.pendingUpdate = false;
                }
            }
            else
            {
                CallbackToFutureAdapter.Completer<Void> completer = control.pendingCompleter;
                if (completer != null)
                {
                    completer.setException(new CameraControl.ControlException("The camera control has became inactive."));
                    // Cleared so CaptureResultListener no longer finds it and cannot complete it
                    // after it has failed.
                    control.pendingCompleter = null;
                }
            }
        }
    }

    public ActiveStateUpdater(Camera2ControlState camera2ControlState, boolean active)
    {
        this.control = camera2ControlState;
        this.active = active;
    }
}
