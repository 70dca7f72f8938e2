package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Stand-in for Guava's ListenableFuture as CameraX hands it out (renamed package in the bundled SDK;
 * CameraX is not served): a Future whose listeners run on the given executor once it is done.
 */
public interface PendingResult<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
