/*
 * Constraint controller for work that needs a network that is not roaming: it reads NetworkState
 * from the shared network-state tracker and matches WorkSpecs whose required type is NOT_ROAMING,
 * and the API level decides how strict the check is.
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
 * A {@link ConstraintController} for not-roaming networking constraints. Before API 24 only the
 * connected state is checked.
 */

public final class NetworkNotRoamingController extends ConstraintController<NetworkState> {
    /**
     * Log tag used for the message written when roaming cannot be checked.
     */
    public static final String TAG = Logger2.tagFor("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isConstrained(NetworkState value) {
        // Below API 24 roaming is ignored, so any connected network meets the constraint, and the
        // message is logged on each check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger2.get().log(TAG,
                    "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            return !value.isConnected;
        } else {
            // From API 24 both must hold; for example, a connected network that is roaming keeps
            // the work constrained.
            return !value.isConnected || !value.isNotRoaming;
        }
    }
}
