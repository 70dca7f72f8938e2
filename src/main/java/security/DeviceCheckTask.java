package security;

import checks.ResultCallback;

/** Runs the device check off the UI thread and hands its answer to the callback. */
public final class DeviceCheckTask implements Runnable {
    public final DeviceChecker checker;
    public final ResultCallback callback;

    public DeviceCheckTask(DeviceChecker checker, ResultCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(checker.isRooted());
    }
}
