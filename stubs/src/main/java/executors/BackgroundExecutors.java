package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for a Google SDK's shared background executor (not served under this name): one worker thread. */
public final class BackgroundExecutors {
    public static final ExecutorService SERVICE = Executors.newSingleThreadExecutor();

    private BackgroundExecutors() {
    }
}
