/*
 * Gathers bandwidth, signal strength, capability flags, connection type and link details from
 * ConnectivityManager into one NetworkInfo2. The capability-based fields need API 23, and signal
 * strength needs API 29. The type label, subtype and extra info come from the legacy NetworkInfo
 * of the active network. Each source can be missing on its own, so each falls back to its unknown
 * value independently.
 */
package app.capture.support;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.dorlemex.documentdetector.DocumentDetectorActivity;

import network.NetworkInfo2;

/**
 * Builds a NetworkInfo2 snapshot of the active connection. Unknown numbers are -1, unknown strings
 * are empty, and i is passed through unchanged.
 */
public final class NetworkStateReader {
    public static NetworkInfo2 getNetworkState(DocumentDetectorActivity context, int i) {
        int i2;
        String str;
        String str2;
        int i3;
        int i4;
        NetworkCapabilities2 capabilityFlags;
        String str3;
        // Without a ConnectivityManager the method skips to the end and returns an all-unknown
        // snapshot.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities != null) {
                    // Kbps is divided by 1000 with integer division. For example, 2500 kbps gives
                    // 2 and 800 kbps gives 0.
                    i4 = networkCapabilities.getLinkUpstreamBandwidthKbps() / 1000;
                    i2 = networkCapabilities.getLinkDownstreamBandwidthKbps() / 1000;
                    if (Build.VERSION.SDK_INT >= 29) {
                        // Only API 29 and above exposes signal strength. Older levels report -1
                        // even when the other capabilities are known.
                        i3 = networkCapabilities.getSignalStrength();
                    } else {
                        i3 = -1;
                    }
                    // Fourteen flags are passed positionally in a fixed order. Reordering the
                    // arguments changes which flag lands in which NetworkCapabilities2 field.
                    capabilityFlags = new NetworkCapabilities2(networkCapabilities.hasCapability(20), networkCapabilities.hasCapability(11), networkCapabilities.hasCapability(18), networkCapabilities.hasCapability(15), networkCapabilities.hasCapability(8), networkCapabilities.hasCapability(1), networkCapabilities.hasCapability(25), networkCapabilities.hasCapability(6), networkCapabilities.hasCapability(9), networkCapabilities.hasCapability(Integer.MIN_VALUE), networkCapabilities.hasCapability(19), networkCapabilities.hasCapability(3), networkCapabilities.hasCapability(7), networkCapabilities.hasCapability(4));
                } else {
                    i4 = -1;
                    i2 = -1;
                    i3 = -1;
                    capabilityFlags = null;
                }
            } else {
                i4 = -1;
                i2 = -1;
                i3 = -1;
                capabilityFlags = null;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // 1 cellular, 2 wifi, 3 vpn, 4 bluetooth, 5 ethernet, 6 wifi aware, 0 anything else
                int networkStateNetworkType = 6;
                // The default 6 survives only when the active network has the wifi-aware transport
                // and none of the earlier ones. Wi-Fi is checked first, so a network with both
                // Wi-Fi and cellular is labelled 2.
                if (Build.VERSION.SDK_INT >= 23) {
                    NetworkCapabilities activeCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    // A null capabilities object gives 0 here, even though legacy info exists.
                    if (activeCapabilities == null) {
                        networkStateNetworkType = 0;
                    } else if (!activeCapabilities.hasTransport(1)) {
                        if (activeCapabilities.hasTransport(0)) {
                            networkStateNetworkType = 1;
                        } else if (activeCapabilities.hasTransport(4)) {
                            networkStateNetworkType = 3;
                        } else if (activeCapabilities.hasTransport(2)) {
                            networkStateNetworkType = 4;
                        } else if (activeCapabilities.hasTransport(3)) {
                            networkStateNetworkType = 5;
                        } else if (!activeCapabilities.hasTransport(5)) {
                            networkStateNetworkType = 0;
                        }
                    } else {
                        networkStateNetworkType = 2;
                    }
                } else if (activeNetworkInfo.getType() != 1) {
                    if (activeNetworkInfo.getType() == 0) {
                        networkStateNetworkType = 1;
                    } else if (activeNetworkInfo.getType() == 17) {
                        networkStateNetworkType = 3;
                    } else if (activeNetworkInfo.getType() == 7) {
                        networkStateNetworkType = 4;
                    } else if (activeNetworkInfo.getType() == 9) {
                        networkStateNetworkType = 5;
                    } else {
                        networkStateNetworkType = 0;
                    }
                } else {
                    networkStateNetworkType = 2;
                }
                // Turns the numeric code into the label stored in NetworkInfo2. 0 becomes
                // undefined.
                if (networkStateNetworkType != 1) {
                    if (networkStateNetworkType == 2) {
                        str = "wifi";
                    } else if (networkStateNetworkType == 3) {
                        str = "vpn";
                    } else if (networkStateNetworkType == 4) {
                        str = "bluetooth";
                    } else if (networkStateNetworkType == 5) {
                        str = "ethernet";
                    } else if (networkStateNetworkType != 6) {
                        str = "undefined";
                    } else {
                        str = "wifi_aware";
                    }
                } else {
                    str = "cellular";
                }
                // getExtraInfo and getSubtypeName may return null. In that case NetworkInfo2
                // receives null rather than the empty string used when legacy info is absent.
                str2 = activeNetworkInfo.getExtraInfo();
                String subtypeName = activeNetworkInfo.getSubtypeName();
                // The three locals are reshuffled so that str2 holds the type label, str the
                // subtype name and str3 the extra info, in the order they are passed to
                // NetworkInfo2 below.
                str3 = str2;
                str2 = str;
                str = subtypeName;
            } else {
                // With capabilities but no legacy info, all three strings are empty while
                // bandwidth, signal and flags are kept.
                str2 = "";
                str = str2;
                str3 = str;
            }
            return new NetworkInfo2(i4, i2, str2, str, str3, i3, i, capabilityFlags);
        }
        i2 = -1;
        str2 = "";
        str = str2;
        str3 = str;
        capabilityFlags = null;
        i4 = -1;
        i3 = -1;
        return new NetworkInfo2(i4, i2, str2, str, str3, i3, i, capabilityFlags);
    }
}
