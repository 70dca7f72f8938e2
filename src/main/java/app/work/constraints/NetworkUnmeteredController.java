/*
 * Constraint controller for work that needs an unmetered network: it reads NetworkState from the
 * shared network-state tracker and blocks matched work unless the device is connected and not
 * metered.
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
 * A {@link ConstraintController} for unmetered networking constraints.
 * <p>
 * NetworkType.TEMPORARILY_UNMETERED is only matched from API 30.
 */
public final class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        NetworkType requiredNetworkType = workSpec.constraints.requiredNetworkType;
        // Below API 30 a TEMPORARILY_UNMETERED requirement is not matched, so this controller does
        // not track that work.
        return requiredNetworkType == NetworkType.UNMETERED
                || (Build.VERSION.SDK_INT >= 30
                && requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    public final boolean isConstrained(NetworkState value) {
        // This check has no API-level branch: a connected but metered network is constrained, as
        // is any network that is not connected.
        return !value.isConnected || value.isMetered;
    }
}
