package telemetry.payload

import app.capture.support.NetworkCapabilities2
import com.google.gson.annotations.SerializedName

/**
 * The active network as the liveness SDK reads it (support.NetworkStateReader): bandwidth in Mbps,
 * transport type name, subtype, extra info, signal strength, the attempt number and the
 * capability flags (null before Android M or without an active network).
 */
class NetworkSnapshot(
        @SerializedName("uploadSpeed")
        val uploadSpeed: Int,
        @SerializedName("downloadSpeed")
        val downloadSpeed: Int,
        @SerializedName("type")
        val type: String?,
        @SerializedName("subtype")
        val subtype: String?,
        @SerializedName("extra")
        val extra: String?,
        @SerializedName("signalStrength")
        val signalStrength: Int,
        @SerializedName("attemptsNumber")
        val attemptsNumber: Int,
        @SerializedName("capabilities")
        val capabilities: NetworkCapabilities2?) : SessionPayload()
