package telemetry.payload

import app.config.LivenessConfig
import com.google.gson.annotations.SerializedName

/**
 * Sent with SDK_STARTED: the liveness settings the caller passed, its token and its package.
 */
class ClientPayload(
        @SerializedName("builder")
        private val builder: LivenessConfig?,
        @SerializedName("token")
        private val token: String?,
        @SerializedName("client")
        private val client: String) : SessionPayload()
