package telemetry.payload

import com.google.gson.annotations.SerializedName
import result.AuthToken

/**
 * The result the SDK hands back, with the time from start to finish (set before it is sent).
 */
class SdkResultPayload(
        @SerializedName("sdkResult")
        private val sdkResult: AuthToken?) : SessionPayload() {
    @SerializedName("executionTime")
    private var executionTime: Long = 0

    fun setExecutionTime(executionTime: Long) {
        this.executionTime = executionTime
    }
}
