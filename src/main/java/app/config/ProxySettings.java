/*
 * Proxy host name and port, read from the JSON keys hostname and port. LivenessConfig's
 * constructor sets its proxy field to null.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ProxySettings implements Serializable {
    @SerializedName("hostname")
    public String hostname;

    @SerializedName("port")
    public int port;

}
