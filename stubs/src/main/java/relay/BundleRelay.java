package relay;

import receivers.BundleReceiver;

/** Stand-in for a Google SDK's internal relay that hands bundled results to its receiver (not served). */
public class BundleRelay {
    public final BundleReceiver receiver;

    public BundleRelay(BundleReceiver receiver) {
        this.receiver = receiver;
    }
}
