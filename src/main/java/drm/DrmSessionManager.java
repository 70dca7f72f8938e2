package drm;

import android.annotation.TargetApi;

/**
 * Manages a DRM session.
 *
 * @param <T> The type of the {@link DrmUtil} to which the session
 *     provides access.
 */
@TargetApi(16)
public interface DrmSessionManager<T extends DrmUtil> {
    /**
     * Opens a DRM session.
     */
    DrmSession openSession();

    /**
     * Returns whether the session is open.
     *
     * @see #openSession()
     */
    boolean isOpen();

    /**
     * Releases the session.
     */
    void release();

}
