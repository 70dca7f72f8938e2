package errors;

/**
 * The user refused a permission the capture needs; permission names it.
 */
public class PermissionError extends SdkFailure {
    public final String permission;

    public PermissionError(String permission) {
        super("Permission denied: " + permission);
        this.permission = permission;
    }
}
