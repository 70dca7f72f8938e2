package telemetry.payload

import com.google.gson.annotations.SerializedName

/**
 * Milliseconds a server call took.
 */
class LatencyPayload(
        @SerializedName("latency")
        private val latency: Long?) : SessionPayload()
