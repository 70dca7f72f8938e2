package app.capture.support;

import com.google.gson.annotations.SerializedName;

/**
 * The capabilities of the active network sent with a network snapshot, in the order the reader
 * passes them.
 */
public final class NetworkCapabilities2 {
    @SerializedName("notCongested")
    public boolean notCongested;
    @SerializedName("notMetered")
    public boolean notMetered;
    @SerializedName("notRoaming")
    public boolean notRoaming;
    @SerializedName("notVpn")
    public boolean notVpn;
    @SerializedName("rcs")
    public boolean rcs;
    @SerializedName("supl")
    public boolean supl;
    @SerializedName("temporarilyNotMetered")
    public boolean temporarilyNotMetered;
    @SerializedName("wifiP2p")
    public boolean wifiP2p;
    @SerializedName("xcap")
    public boolean xcap;
    @SerializedName("restricted")
    public boolean restricted;
    @SerializedName("foreground")
    public boolean foreground;
    @SerializedName("fota")
    public boolean fota;
    @SerializedName("ia")
    public boolean ia;
    @SerializedName("ims")
    public boolean ims;

    public NetworkCapabilities2(boolean notCongested, boolean notMetered, boolean notRoaming, boolean notVpn, boolean rcs, boolean supl, boolean temporarilyNotMetered, boolean wifiP2p, boolean xcap, boolean restricted, boolean foreground, boolean fota, boolean ia, boolean ims) {
        this.notCongested = notCongested;
        this.notMetered = notMetered;
        this.notRoaming = notRoaming;
        this.notVpn = notVpn;
        this.rcs = rcs;
        this.supl = supl;
        this.temporarilyNotMetered = temporarilyNotMetered;
        this.wifiP2p = wifiP2p;
        this.xcap = xcap;
        this.restricted = restricted;
        this.foreground = foreground;
        this.fota = fota;
        this.ia = ia;
        this.ims = ims;
    }
}
