/*
 * Declares an empty final class with no state or behavior.
 */
package drm;

import android.annotation.TargetApi;

@TargetApi(16)
public final class DrmUtil {
}
