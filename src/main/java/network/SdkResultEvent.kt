/*
 * Event wrapping a nullable Result. Its executionTime stays 0 unless setExecutionTime runs before
 * the event is serialized.
 */
package network

import result.Result as ImageResult
import com.google.gson.annotations.SerializedName

class SdkResultEvent(sdkResult: ImageResult?) : BaseEvent() {
    @SerializedName("executionTime")
    private var executionTime: Long = 0
    @SerializedName("sdkResult")
    private val sdkResult: ImageResult? = sdkResult

    fun setExecutionTime(executionTime: Long) {
        this.executionTime = executionTime
    }
}
