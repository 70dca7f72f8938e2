// Stand-in for Play services' ProviderInstaller (com.google.android.gms.security), which updates the
// security provider through Google Play services on the device; the host has none, and its own
// provider is current, so the install is reported done on the main thread.
package provider;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class SecurityProviderInstaller {

    public interface InstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }

    private SecurityProviderInstaller() {}

    public static void installIfNeededAsync(Context context, InstallListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onProviderInstalled);
    }
}
