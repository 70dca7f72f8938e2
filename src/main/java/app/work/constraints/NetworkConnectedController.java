/*
 * Constraint controller for work that needs a connected network: it reads NetworkState from the
 * shared network-state tracker and matches only WorkSpecs whose required network type is exactly
 * CONNECTED.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import constraintstate.NetworkState;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.NetworkType;
import model.WorkSpec;
import tracking.NetworkStateTracker;
import tracking.Trackers;

/**
 * A {@link ConstraintController} for networking constraints.
 */
public final class NetworkConnectedController extends ConstraintController<NetworkState> {

    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        // UNMETERED, METERED and NOT_ROAMING requirements do not match here; other controllers
        // with the same tracker take those.
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public final boolean isConstrained(NetworkState value) {
        // value is not null here, because notifyListener treats a null state as constrained before
        // it calls this method.
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a connected network must also be validated.
            return !value.isConnected || !value.isValidated;
        } else {
            return !value.isConnected;
        }
    }
}
