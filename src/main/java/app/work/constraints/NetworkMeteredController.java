/*
 * Constraint controller for work that needs a metered network: it reads NetworkState from the
 * shared network-state tracker and matches WorkSpecs whose required type is METERED, and the API
 * level decides how strict the check is.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import constraintstate.NetworkState;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import app.future.Logger2;
import androidx.work.NetworkType;
import model.WorkSpec;
import tracking.NetworkStateTracker;
import tracking.Trackers;

/**
 * A {@link ConstraintController} for metered networking constraints. Before API 26 only the
 * connected state is checked.
 */
public final class NetworkMeteredController extends ConstraintController<NetworkState> {
    /**
     * Log tag used for the message written when metering cannot be checked.
     */
    public static final String TAG = Logger2.tagFor("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public final boolean isConstrained(NetworkState value) {
        // Below API 26 metering is ignored, so any connected network meets the constraint, and the
        // message is logged on each check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger2.get().log(TAG,
                    "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !value.isConnected;
        } else {
            // From API 26 both must hold; for example, a connected unmetered network keeps the
            // work constrained.
            return !value.isConnected || !value.isMetered;
        }
    }
}
