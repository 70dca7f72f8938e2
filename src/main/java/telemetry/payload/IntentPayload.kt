package telemetry.payload

import com.google.gson.annotations.SerializedName

/**
 * A failed security-provider install: Play services' error code and the action of its resolution intent.
 */
class IntentPayload(
        @SerializedName("unknown")
        private val unknown: Int,
        @SerializedName("intentAction")
        private val intentAction: String?) : SessionPayload()
