// Stand-in for WorkManager's BatteryChargingTracker (see LibraryTracker).
package tracking;

/**
 * Relays the wrapped tracker's states unchanged; WorkManager's own reads battery broadcasts
 * itself.
 */
public final class BatteryChargingTracker extends LibraryTracker<Boolean, Boolean> {
    public BatteryChargingTracker(androidx.work.impl.constraints.trackers.ConstraintTracker<Boolean> source) {
        super(source);
    }

    @Override
    protected Boolean convert(Boolean value) {
        return value;
    }
}
