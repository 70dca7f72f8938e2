package telemetry.payload

import com.google.gson.annotations.SerializedName

/**
 * The liveness verdict: milliseconds the check took and whether the face was alive.
 */
class HealthPayload(
        @SerializedName("latency")
        private val latency: Long?,
        @SerializedName("isAlive")
        private val isAlive: Boolean?) : SessionPayload()
