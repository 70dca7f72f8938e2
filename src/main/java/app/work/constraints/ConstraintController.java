package app.work.constraints;

import java.util.ArrayList;

import constraintstate.ConstraintsCallback;
import constraintstate.WorkConstraintsCallback;
import constraintstate.WorkConstraintsTracker;
import app.future.Logger2;
import model.WorkSpec;
import tracking.ConstraintTracker;

/**
 * The base class for the constraint controllers. See also
 * {@link BatteryChargingController}, {@link BatteryNotLowController},
 * {@link NetworkConnectedController}, {@link StorageNotLowController},
 * {@link NetworkUnmeteredController}, {@link NetworkMeteredController},
 * {@link NetworkNotRoamingController}.
 * <p>
 * Controllers listen for changes in a tracked constraint and report to the listener whether
 * the constraints of the matching {@link WorkSpec}s are met.
 *
 * @param <T> The type of the constraint tracker
 */
public abstract class ConstraintController<T> implements ConstraintsCallback<T> {

    /**
     * Last state received through setState. It stays null until the first update, and
     * notifyListener treats null as constrained.
     */
    public T value;

    public interface ConstraintListener {}

    /**
     * Holds WorkSpec ids, read back as Strings when constraints are met. It is rebuilt from
     * scratch on every replace().
     */
    public final ArrayList matchedWorkSpecIds = new ArrayList();

    /**
     * The tracker of the system state this controller watches
     */
    public ConstraintTracker<T> tracker;
    /**
     * Must be a WorkConstraintsTracker, because notifyListener casts it. While it is null, nothing
     * is reported.
     */
    public ConstraintListener listener;


    /**
     * Default constructor.
     *
     * @param tracker The current system service constraint tracker.
     */
    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    // Methods that inherited classes should override to determine when and how WorkSpecs should run.

    /**
     * @param workSpec The {@link WorkSpec} which is being listened for
     * @return {@code true} if this {@link ConstraintController} should respond to the constraint
     * changes for this {@link WorkSpec}
     */
    public abstract boolean hasConstraint(WorkSpec workSpec);

    /**
     * @param value The current state of the constraint being tracked by the
     *              {@link ConstraintController}
     * @return {@code true} if this constraint is not met and {@link WorkSpec}s dependent on it
     * cannot run
     */
    public abstract boolean isConstrained(T value);

    /**
     * Notifies the {@link ConstraintController} that it needs to track this set of {@link WorkSpec}s
     *
     * @param workSpecs The set {@link WorkSpec}s that may need to be tracked
     */
    public final void replace(Iterable<WorkSpec> workSpecs) {
        // Ids from an earlier call are dropped, so only the latest set of WorkSpecs is tracked.
        matchedWorkSpecIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (hasConstraint(workSpec)) matchedWorkSpecIds.add(workSpec.id);
        }

        if (matchedWorkSpecIds.isEmpty()) {
            // With no matching WorkSpecs the controller stops listening to the tracker altogether.
            tracker.removeListener(this);
        } else {
            // Register with the tracker; the first listener starts tracking from the initial state.
            ConstraintTracker<T> tracker = this.tracker;
            synchronized (tracker.lock) {
                // add() returns false when this controller is already registered. Only a new
                // registration pulls the tracker's current state in.
                if (tracker.listeners.add(this)) {
                    if (tracker.listeners.size() == 1) {
                        // The initial state is read under the tracker's lock before tracking
                        // starts, so the first listener never sees a stale value.
                        tracker.currentState = tracker.getInitialState();
                        Logger2.get().log(ConstraintTracker.TAG,
                                String.format("%s: initial state = %s", tracker.getClass().getSimpleName(), tracker.currentState));
                        tracker.startTracking();
                    }
                    setState(tracker.currentState);
                }
            }
        }
        // Reports even when registration was already in place, so the listener always hears about
        // the new id set. A fresh registration reports twice, once here and once through setState.
        notifyListener(listener, value);
    }

    @Override
    public final void setState(T value) {
        this.value = value;
        notifyListener(listener, value);
    }

    public final void notifyListener(final ConstraintListener listener, T value) {
        // Nothing is sent while no WorkSpec matches or no listener is attached.
        if (matchedWorkSpecIds.isEmpty() || listener == null) return;

        // An unknown state (null) counts as not met, so every matched id is reported as blocked.
        if (value == null || isConstrained(value)) {
            ArrayList ids = matchedWorkSpecIds;
            WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) listener;
            synchronized (workConstraintsTracker.lock) {
                WorkConstraintsCallback callback = workConstraintsTracker.callback;
                if (callback != null) {
                    callback.onAllConstraintsNotMet(ids);
                }
            }
        } else {
            // Only the ids whose constraints are all met are reported.
            ArrayList ids = matchedWorkSpecIds;
            WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) listener;
            synchronized (workConstraintsTracker.lock) {
                ArrayList<String> metIds = new ArrayList<>();
                for (String id : (ArrayList<String>) ids) {
                    // The check runs under the WorkConstraintsTracker's lock, so the met set and
                    // the callback see the same state.
                    if (workConstraintsTracker.areAllConstraintsMet(id)) {
                        Logger2.get().log(WorkConstraintsTracker.TAG, String.format("Constraints met for %s", id));
                        metIds.add(id);
                    }
                }
                WorkConstraintsCallback callback = workConstraintsTracker.callback;
                if (callback != null) {
                    callback.onAllConstraintsMet(metIds);
                }
            }
        }
    }

}
