package sync;

/**
 * Stand-in for Firebase datatransport's SynchronizationGuard (transport-runtime is not in the project): runs a
 * critical section under one lock and returns its result.
 */
public final class SynchronizationGuard {

    /** Work run under the guard. */
    public interface CriticalSection {
        Object execute();
    }

    private final Object lock = new Object();

    public Object runCriticalSection(CriticalSection section) {
        synchronized (lock) {
            return section.execute();
        }
    }
}
