package failure;

import errors.SdkFailure;

/**
 * Liveness: the camera permission was refused; permission names it.
 */
public class PermissionDenied extends SdkFailure {
    public final String permission;

    public PermissionDenied(String permission) {
        super("Permission denied: " + permission);
        this.permission = permission;
    }
}
