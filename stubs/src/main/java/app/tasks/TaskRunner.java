package app.tasks;

/**
 * Stand-in for a bundled library's background task runner (not served under this name), with the members
 * RunnableTask calls: a lock shared by all runners and the running flag it guards.
 */
public class TaskRunner {
    public static final Object LOCK = new Object();
    private boolean running;

    public void setRunning(boolean running) {
        synchronized (LOCK) {
            this.running = running;
        }
    }

    public boolean isRunning() {
        synchronized (LOCK) {
            return running;
        }
    }
}
