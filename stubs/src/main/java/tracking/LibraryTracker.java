// Part of the WorkManager tracker stand-ins: follows one of WorkManager's real trackers (which watch the
// battery, storage and network) and passes each state it reports on, converted.
package tracking;

import androidx.work.impl.constraints.ConstraintListener;

public abstract class LibraryTracker<T, S> extends ConstraintTracker<T> {
    private final androidx.work.impl.constraints.trackers.ConstraintTracker<S> source;
    private final ConstraintListener<S> forward = value -> setState(convert(value));

    protected LibraryTracker(androidx.work.impl.constraints.trackers.ConstraintTracker<S> source) {
        this.source = source;
    }

    protected abstract T convert(S value);

    @Override
    public T getInitialState() {
        return convert(source.getInitialState());
    }

    @Override
    public void startTracking() {
        source.addListener(forward);
    }

    @Override
    public void stopTracking() {
        source.removeListener(forward);
    }
}
