/*
 * Holds one deferred outcome, either a value or an exception, together with the listeners waiting
 * for it. Every method is synchronized on the task, so listeners run while its lock is held.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives later (a face detection): listeners added before or after it completes are
 * told once.
 */
public final class PendingTask<T> {
    private final List<SuccessListener<T>> successListeners = new ArrayList<>();
    private final List<FailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception failure;

    public synchronized PendingTask<T> addSuccessListener(SuccessListener<T> listener) {
        // Once the task is done, a success listener is called at once on the caller's thread;
        // after a failure it is neither called nor kept.
        if (done && failure == null) {
            listener.onSuccess(result);
        } else if (!done) {
            successListeners.add(listener);
        }
        return this;
    }

    public synchronized PendingTask<T> addFailureListener(FailureListener listener) {
        if (done && failure != null) {
            listener.onFailure(failure);
        } else if (!done) {
            failureListeners.add(listener);
        }
        return this;
    }

    public synchronized void setResult(T value) {
        // done is set before the loop, so a listener added from inside a callback is answered at
        // once rather than added to the list being walked.
        done = true;
        result = value;
        for (SuccessListener<T> listener : successListeners) {
            listener.onSuccess(value);
        }
    }

    public synchronized void setException(Exception exc) {
        done = true;
        failure = exc;
        for (FailureListener listener : failureListeners) {
            listener.onFailure(exc);
        }
    }
}
