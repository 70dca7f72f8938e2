package telemetry.payload

import capture.FailureReason
import com.google.gson.annotations.SerializedName

/**
 * A capture the server judged invalid: the capture state and the reason.
 */
class CaptureStopped(
        @SerializedName("captureState")
        private val captureState: Int?,
        @SerializedName("reason")
        private val reason: FailureReason?) : SessionPayload()
