// Stand-in for WorkManager's NetworkStateTracker (see LibraryTracker).
package tracking;

import constraintstate.NetworkState;

/**
 * Copies each state of the wrapped tracker into a constraintstate.NetworkState; WorkManager's own
 * tracker asks the connectivity service itself.
 */
public final class NetworkStateTracker extends LibraryTracker<NetworkState, androidx.work.impl.constraints.NetworkState> {
    public NetworkStateTracker(androidx.work.impl.constraints.trackers.ConstraintTracker<androidx.work.impl.constraints.NetworkState> source) {
        super(source);
    }

    @Override
    protected NetworkState convert(androidx.work.impl.constraints.NetworkState value) {
        return new NetworkState(value.isConnected(), value.isValidated(), value.isMetered(), value.isNotRoaming());
    }
}
