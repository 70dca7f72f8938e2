package watch;

/** Runs one watch pass off the UI thread and reports a found target to the listener. */
public final class WatcherTask implements Runnable {
    public final Watcher watcher;
    public final Watcher.Listener listener;

    public WatcherTask(Watcher watcher, Watcher.Listener listener) {
        this.watcher = watcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!watcher.running || !watcher.enabled) {
            return;
        }
        String found = watcher.scan();
        watcher.found = found;
        if (found != null) {
            listener.onDetected(found);
        }
    }
}
