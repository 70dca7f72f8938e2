// Stand-in for WorkManager's ConstraintTracker with the fields the copied ConstraintController reaches into
// (lock, listeners, currentState); the concrete trackers below take the system state from WorkManager's own.
package tracking;

import app.future.Logger2;
import constraintstate.ConstraintsCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

public abstract class ConstraintTracker<T> {
    public static final String TAG = Logger2.tagWithPrefix("ConstraintTracker");

    public final Object lock = new Object();
    public final LinkedHashSet<ConstraintsCallback<T>> listeners = new LinkedHashSet<>();
    public T currentState;

    public abstract T getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public void removeListener(ConstraintsCallback<T> listener) {
        synchronized (lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public void setState(T newState) {
        ArrayList<ConstraintsCallback<T>> targets;
        synchronized (lock) {
            if (Objects.equals(currentState, newState)) {
                return;
            }
            currentState = newState;
            targets = new ArrayList<>(listeners);
        }
        // Calls each listener on the calling thread, unlike WorkManager's tracker, which posts
        // these calls to its main-thread executor.
        for (ConstraintsCallback<T> listener : targets) {
            listener.setState(newState);
        }
    }
}
