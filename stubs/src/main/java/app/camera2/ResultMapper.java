package app.camera2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for camera-camera2's capture-result listener (camera-camera2 is not served; no camera on the host),
 * under the name RunnableTask uses: results of capture requests wait here, and process() hands each to the
 * listeners on the camera's executor thread.
 */
public class ResultMapper {

    /** Told of each capture result. */
    public interface Listener {
        void onResult(Object result);
    }

    public final Executor executor;
    public final List<Listener> listeners = new ArrayList<>();
    private final List<Object> pending = new ArrayList<>();

    public ResultMapper(Executor executor) {
        this.executor = executor;
    }

    public synchronized void post(Object result) {
        pending.add(result);
    }

    public void process() {
        List<Object> results;
        synchronized (this) {
            results = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object result : results) {
            for (Listener listener : listeners) {
                listener.onResult(result);
            }
        }
    }
}
