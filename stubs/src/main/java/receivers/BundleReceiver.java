package receivers;

import android.os.Bundle;

/** Stand-in for a Google SDK's internal receiver of bundled results (not served under this name). */
public interface BundleReceiver {
    void onReceive(Bundle bundle);
}
