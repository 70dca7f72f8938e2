package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's future helpers (camera-core is not served): propagate hands a future's outcome (value,
 * failure or cancellation) to a completer once the future is done; with propagateCancel, cancelling the
 * completer's future cancels the source too.
 */
public final class FutureHelpers {
    private FutureHelpers() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void propagate(boolean propagateCancel, ListenableFuture future, CallbackToFutureAdapter.Completer completer, Executor executor) {
        future.addListener(() -> {
            try {
                completer.set(future.get());
            } catch (CancellationException e) {
                completer.setCancelled();
            } catch (ExecutionException e) {
                completer.setException(e.getCause());
            } catch (InterruptedException e) {
                completer.setException(e);
            }
        }, executor);
        if (propagateCancel) {
            completer.addCancellationListener(() -> future.cancel(true), executor);
        }
    }
}
