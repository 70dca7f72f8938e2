package drm;

import android.annotation.TargetApi;

/**
 * Manages a DRM session.
 *
 * @param <T> The type of the {@link DrmUtil} to which the session
 *     provides access.
 */
@TargetApi(16)
public interface DrmSession<T extends DrmUtil> {

    /**
     * Returns the current state of the session.
     */
    int getState();

    /**
     * Returns the cause of the error state.
     */
    DrmSessionException getError();

    /**
     * Returns the {@link DrmUtil} instance of the session.
     */
    T getCryptoConfig();

    /**
     * Exception thrown when a DRM session fails.
     */
    final class DrmSessionException extends Exception {
    }

}
