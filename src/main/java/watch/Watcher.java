package watch;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The liveness SDK's tamper watch: while running, it looks for installed hooking/root tools (the
 * package names in targets) and tells its listener which one it found.
 */
public final class Watcher {

    /** Packages of hooking frameworks and root managers that make a capture untrustworthy. */
    public static String[] targets = {
            "de.robv.android.xposed.installer", "com.saurik.substrate", "org.lsposed.manager",
            "com.topjohnwu.magisk", "eu.chainfire.supersu"};

    public static Watcher instance;

    public final Context context;
    public volatile boolean running;
    public volatile boolean enabled;
    public String found;

    public Watcher(Context context) {
        this.context = context;
    }

    /** Returns the first target package installed on the device, or null. */
    public String scan() {
        PackageManager manager = context.getPackageManager();
        for (String target : targets) {
            try {
                manager.getPackageInfo(target, 0);
                return target;
            } catch (PackageManager.NameNotFoundException absent) {
                // not installed
            }
        }
        return null;
    }

    /** Told when a target is found. */
    public interface Listener {
        default void onDetected(String packageName) {
        }
    }
}
