/*
 * LiveData variant that marks each new value as pending and wraps every observer in an
 * EventDispatcher that is given this event. Registering a further observer only logs a warning;
 * the observer is still added.
 */
package app.capture.support;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import app.camera4.EventDispatcher;

public final class SingleLiveEvent<T> extends LiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (hasObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new EventDispatcher(this, observer, 5));
    }

    @Override
    public final void setValue(T t) {
        // The flag is set before super.setValue so it is already true when observers are
        // dispatched.
        this.pending.set(true);
        super.setValue(t);
    }
}
