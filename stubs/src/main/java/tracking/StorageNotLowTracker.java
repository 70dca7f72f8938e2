// Stand-in for WorkManager's StorageNotLowTracker (see LibraryTracker).
package tracking;

/**
 * Relays the wrapped tracker's states unchanged; WorkManager's own reads storage broadcasts
 * itself.
 */
public final class StorageNotLowTracker extends LibraryTracker<Boolean, Boolean> {
    public StorageNotLowTracker(androidx.work.impl.constraints.trackers.ConstraintTracker<Boolean> source) {
        super(source);
    }

    @Override
    protected Boolean convert(Boolean value) {
        return value;
    }
}
