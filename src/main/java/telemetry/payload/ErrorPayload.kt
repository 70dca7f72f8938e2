package telemetry.payload

import com.google.gson.annotations.SerializedName

/**
 * A capture failure: the camera's error code, its message and the stack trace; each may be null.
 */
class ErrorPayload(
        @SerializedName("errorType")
        private val errorType: Int?,
        @SerializedName("errorMessage")
        private val errorMessage: String?,
        @SerializedName("stackTrace")
        private val stackTrace: String?) : SessionPayload()
