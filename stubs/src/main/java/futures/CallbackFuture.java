package futures;

import java.util.concurrent.Executor;

import concurrent.PendingResult;

/** Stand-in for CameraX's listenable future base (renamed package in the bundled SDK): addListener. */
public abstract class CallbackFuture<V> implements PendingResult<V> {
    @Override
    public abstract void addListener(Runnable listener, Executor executor);
}
