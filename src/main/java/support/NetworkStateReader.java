/*
 * Reads the active network through ConnectivityManager and packs bandwidth, transport type name,
 * subtype, extra info, signal strength, capability flags and the caller's attempt count into one
 * NetworkSnapshot. Fields that can't be read keep their defaults: -1 for numbers, "" for strings
 * and null for flags. The capability-based API is used from Android M upward, and the older
 * NetworkInfo still supplies subtype and extra info on every version.
 */
package support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import telemetry.payload.NetworkSnapshot;
import app.capture.support.NetworkCapabilities2;

import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity;

public final class NetworkStateReader {

    public static NetworkSnapshot getNetworkState(PassiveFaceLivenessActivity activity, int attemptsNumber) {
        String type = "";
        String subtypeName = "";
        String extraInfo = "";
        NetworkCapabilities2 flags = null;
        // -1 marks a value the device or API level could not report.
        int upstreamBandwidth = -1;
        int downstreamBandwidth = -1;
        int signalStrength = -1;

        // With no ConnectivityManager, every default is returned as is.
        final ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            // getActiveNetwork and getNetworkCapabilities need API 23, so bandwidth and flags stay
            // unset on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (networkCapabilities != null) {
                    // Mbps
                    upstreamBandwidth = networkCapabilities.getLinkUpstreamBandwidthKbps() / 1000;
                    downstreamBandwidth = networkCapabilities.getLinkDownstreamBandwidthKbps() / 1000;
                    // getSignalStrength needs API 29; below that it stays -1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        signalStrength = networkCapabilities.getSignalStrength();
                    }
                    // The flags are passed in a fixed order, and NetworkCapabilities2's
                    // constructor takes them by position, so this order must match its parameters.
                    flags = new NetworkCapabilities2(
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED),
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING),
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN),
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_RCS),
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_SUPL),
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED),
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_WIFI_P2P),
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_XCAP),
                            networkCapabilities.hasCapability(Integer.MIN_VALUE),
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND),
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_FOTA),
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_IA),
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_IMS)
                    );
                }
            }

            // A null active NetworkInfo means no connected network; type, subtype and extra info
            // then stay "".
            final NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null) {
                // 0 undefined, 1 cellular, 2 wifi, 3 vpn, 4 bluetooth, 5 ethernet, 6 wifi aware
                int m_transportType = 0;

                // The checks run in a fixed priority: a network that has both Wi-Fi and cellular
                // transport is reported as Wi-Fi, and VPN is reported only when neither of those
                // is present.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    if (capabilities == null) {
                        m_transportType = 0;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        m_transportType = 2;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        m_transportType = 1;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        m_transportType = 3;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                        m_transportType = 4;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        m_transportType = 5;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                        m_transportType = 6;
                    } else {
                        m_transportType = 0;
                    }
                } else {
                    // Legacy types that match none of these stay at 0 and are reported as
                    // "undefined".
                    if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                        m_transportType = 2;
                    } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                        m_transportType = 1;
                    } else if (network.getType() == ConnectivityManager.TYPE_VPN) {
                        m_transportType = 3;
                    } else if (network.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                        m_transportType = 4;
                    } else if (network.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        m_transportType = 5;
                    }
                }
                switch (m_transportType) {
                    case 1:
                        type = "cellular";
                        break;
                    case 2:
                        type = "wifi";
                        break;
                    // Code 3 still gets a case, so VPN is not reported as "undefined".
                    case 3:
                        // VPN transport has no network type name
                        type = "";
                        break;
                    case 4:
                        type = "bluetooth";
                        break;
                    case 5:
                        type = "ethernet";
                        break;
                    case 6:
                        type = "wifi_aware";
                        break;
                    case 0:
                    default:
                        type = "undefined";
                        break;
                }

                // getExtraInfo may return null, and that null is passed on to the snapshot.
                extraInfo = network.getExtraInfo();
                subtypeName = network.getSubtypeName();
            }
        }
        return new NetworkSnapshot(
                upstreamBandwidth,
                downstreamBandwidth,
                type,
                subtypeName,
                extraInfo,
                signalStrength,
                attemptsNumber,
                flags
        );
    }
}
