/*
 * Turns the device's current network into a NETWORK_INFO payload. create asks the
 * ConnectivityManager for the active network and wraps its details, with the caller's speed, in a
 * NetworkPayload. Gson writes the payload's fields under their serialized names.
 */
package status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.annotations.SerializedName;

import telemetry.payload.SessionPayload;

/** Builds the liveness SDK's NETWORK_INFO event body: the active network's type and a speed estimate. */
public final class NetworkInfoFactory {

    /** The NETWORK_INFO body. */
    public static final class NetworkPayload extends SessionPayload {
        @SerializedName("type")
        public final String type;
        @SerializedName("subtype")
        public final String subtype;
        @SerializedName("connected")
        public final boolean connected;
        @SerializedName("speed")
        public final int speed;

        public NetworkPayload(String type, String subtype, boolean connected, int speed) {
            this.type = type;
            this.subtype = subtype;
            this.connected = connected;
            this.speed = speed;
        }
    }

    private NetworkInfoFactory() {
    }

    @SuppressWarnings("deprecation")
    public static SessionPayload create(Context context, int speed) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // With no connectivity service or no active network, type and subtype are null and
        // connected is false, but the speed is still reported.
        if (info == null) {
            return new NetworkPayload(null, null, false, speed);
        }
        // The speed is not measured here: it is the value the caller passed, copied unchanged into
        // both branches.
        return new NetworkPayload(info.getTypeName(), info.getSubtypeName(), info.isConnected(), speed);
    }
}
