// Stand-in for WorkManager's BatteryNotLowTracker (see LibraryTracker).
package tracking;

/**
 * Relays the wrapped tracker's states unchanged; WorkManager's own reads battery broadcasts
 * itself.
 */
public final class BatteryNotLowTracker extends LibraryTracker<Boolean, Boolean> {
    public BatteryNotLowTracker(androidx.work.impl.constraints.trackers.ConstraintTracker<Boolean> source) {
        super(source);
    }

    @Override
    protected Boolean convert(Boolean value) {
        return value;
    }
}
