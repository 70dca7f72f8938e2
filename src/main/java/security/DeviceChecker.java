package security;

import android.content.Context;

import java.io.File;

/**
 * Looks for the files a rooted device holds (ENTRIES). One checker is shared by the controllers
 * (instance); enabled and active are set by the controller before each check.
 */
public final class DeviceChecker {
    public static final String[] ENTRIES = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
    public static DeviceChecker instance;

    public final Context context;
    public boolean enabled;
    public boolean active;

    public DeviceChecker(Context context) {
        this.context = context;
    }

    /** True when checking is on and one of the root entries exists. */
    public final boolean isRooted() {
        if (!enabled || !active) {
            return false;
        }
        for (String entry : ENTRIES) {
            if (new File(entry).exists()) {
                return true;
            }
        }
        return false;
    }
}
