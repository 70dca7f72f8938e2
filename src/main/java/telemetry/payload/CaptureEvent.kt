package telemetry.payload

import com.google.gson.annotations.SerializedName

/**
 * A capture accepted: milliseconds since the session started and the capture state.
 */
class CaptureEvent(
        @SerializedName("duration")
        private val duration: Long?,
        @SerializedName("captureState")
        private val captureState: Int?) : SessionPayload()
