// Stand-in for WorkManager's Trackers: one tracker of each kind per process, built on WorkManager's own.
package tracking;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class Trackers {
    private static Trackers instance;

    public final BatteryChargingTracker batteryChargingTracker;
    public final BatteryNotLowTracker batteryNotLowTracker;
    public final NetworkStateTracker networkStateTracker;
    public final StorageNotLowTracker storageNotLowTracker;

    private Trackers(Context context, TaskExecutor taskExecutor) {
        // Each tracker here wraps the matching tracker of a new WorkManager Trackers, while
        // WorkManager's own Trackers builds trackers that watch the system.
        androidx.work.impl.constraints.trackers.Trackers source =
                new androidx.work.impl.constraints.trackers.Trackers(context.getApplicationContext(), taskExecutor);
        batteryChargingTracker = new BatteryChargingTracker(source.getBatteryChargingTracker());
        batteryNotLowTracker = new BatteryNotLowTracker(source.getBatteryNotLowTracker());
        networkStateTracker = new NetworkStateTracker(source.getNetworkStateTracker());
        storageNotLowTracker = new StorageNotLowTracker(source.getStorageNotLowTracker());
    }

    public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor) {
        if (instance == null) {
            instance = new Trackers(context, taskExecutor);
        }
        return instance;
    }
}
