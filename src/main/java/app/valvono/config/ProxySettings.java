/*
 * Holds a proxy host name and port in plain public fields, which default to null and 0.
 */
package app.valvono.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ProxySettings implements Serializable {

    @SerializedName("hostname")
    public String hostname;

    @SerializedName("port")
    public int port;

}
