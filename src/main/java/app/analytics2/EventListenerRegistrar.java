/*
 * Registers an event listener with a shared measurement manager at most once. Under a lock on the
 * manager's listener list, it rejects a listener that is already stored; otherwise it wraps the
 * listener and records the listener-wrapper pair. Then, outside the lock, it registers the wrapper
 * directly with the manager's service when one exists. It falls back to queuing a registration
 * task on the manager when there is no service or when the direct call throws.
 */
package app.analytics2;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import measurement.ListenerWrapper;
import measurement.Marker;
import measurement.RegisterListenerTask;

import measurementapi.OnEventCallback;

public final class EventListenerRegistrar {

    public final Marker measurementManager;

    public EventListenerRegistrar(Marker measurementManager) {
        super();
        this.measurementManager = measurementManager;
    }

    public final void registerOnEventListener(MeasurementListener listener) {
        Marker measurementManager = this.measurementManager;
        ListenerWrapper listenerRegistrationHelper;
        // The duplicate check and the insert share this lock, so two threads registering the same
        // listener cannot both pass the check and add two pairs.
        synchronized (measurementManager.listeners) {
            int size = measurementManager.listeners.size();
            for (int i = 0; i < size; i++) {
                if (listener.equals(((Pair) measurementManager.listeners.get(i)).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            listenerRegistrationHelper = new ListenerWrapper(listener);
            measurementManager.listeners.add(new Pair(listener, listenerRegistrationHelper));
        }
        // The pair stays in the list whatever happens below, so a later call with the same
        // listener is treated as a duplicate even if registration never reached the service.
        if (measurementManager.service != null) {
            try {
                measurementManager.service.registerOnMeasurementEventListener(listenerRegistrationHelper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                // Any of these exceptions is only logged; control then drops to the queued task,
                // the same path taken when service is null.
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        measurementManager.runTask(new RegisterListenerTask(measurementManager, listenerRegistrationHelper, 1));
    }


    public interface MeasurementListener extends OnEventCallback {
    }
}
