package app.camera4;

import adapter.FutureAdapter;

import camera2.ResultMapper;
import app.camera2.RunnableTask;

import cameracore.CameraControl;

import requestoptions.CaptureRequestOptions;

// Moved verbatim from Camera2ControlState.java: its capture-request options (the options builder, the result
// listener, buildOptions and updateOptions), camera-camera2's CaptureRequestOptions, CameraControl and capture-result
// machinery, which no served library offers and no app code calls. Kept out of the build (excluded-sources);
// Camera2ControlState keeps its state, lock, mapper and executor.
final class Camera2ControlStateOptions
{
    public FutureAdapter.Completer<Void> pendingCompleter;
    public boolean active = false;
    public boolean pendingUpdate = false;
    public final Object lock = new Object();
    public final ResultMapper mapper;

    public CaptureRequestOptions.Builder optionsBuilder = new CaptureRequestOptions.Builder();
    public final CaptureResultListener resultListener = new CaptureResultListener(this);

    public Camera2ControlStateOptions(ResultMapper mapper) {
        this.mapper = mapper;
    }

    public final CaptureRequestOptions buildOptions()
    {
        synchronized (lock)
        {
            FutureAdapter.Completer<Void> completer = this.pendingCompleter;
            // tag the request so the matching capture result can complete it
            if (completer != null)
            {
                optionsBuilder.mutableConfig.insertOption(CaptureRequestOptions.OPTION_TAG, completer.hashCode());
            }
            return optionsBuilder.build();
        }
    }

    public final void updateOptions(FutureAdapter.Completer<Void> newCompleter)
    {
        // The flag stays true while the control is inactive, so ActiveStateUpdater sends the
        // update when the control is activated.
        pendingUpdate = true;
        FutureAdapter.Completer<Void> existingCompleter = this.pendingCompleter;
        if (existingCompleter == null)
        {
            existingCompleter = null;
        }
        // The new completer is installed before the update is posted, so buildOptions tags the
        // request with it.
        this.pendingCompleter = newCompleter;
        if (active)
        {
            ResultMapper resultMapper = mapper;
            resultMapper.executor.execute(new RunnableTask(resultMapper, 0));
            pendingUpdate = false;
        }
        // The replaced completer is failed only after the new one is in place.
        if (existingCompleter != null)
        {
            existingCompleter.setException(new CameraControl.ControlException("Camera2CameraControl was updated with new options."));
        }
    }
}
