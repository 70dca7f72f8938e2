/*
 * Error event recording the capture step, a numeric error type, an error message and stack trace
 * text, all nullable, on top of BaseEvent's SDK and session fields.
 */
package network

import app.capture.support.CaptureStep
import com.google.gson.annotations.SerializedName

class ErrorDetailEvent(
        mode: CaptureStep?,
        errorType: Int?,
        errorMessage: String?,
        stackTrace: String?) : BaseEvent() {

    @SerializedName("mode")
    private val mode: CaptureStep? = mode

    @SerializedName("errorType")
    private val errorType: Int? = errorType

    @SerializedName("errorMessage")
    private val errorMessage: String? = errorMessage

    @SerializedName("stackTrace")
    private val stackTrace: String? = stackTrace

}
