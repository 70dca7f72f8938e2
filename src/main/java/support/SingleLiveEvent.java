/*
 * LiveData that delivers each value set through setValue once. A pending flag is raised on set and
 * cleared by the first observer callback that sees it.
 */
package support;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * pending is true between a setValue and the first delivery of it.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {

        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        super.observe(owner, t -> {
            // Only the callback that turns pending from true to false forwards the value. Other
            // observers, and redelivery when an observer becomes active again, are skipped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public final void setValue(T value) {
        // The flag must be raised before super.setValue, because that call dispatches to active
        // observers at once.
        pending.set(true);
        super.setValue(value);
    }

}
