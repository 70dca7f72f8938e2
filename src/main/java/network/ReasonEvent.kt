/*
 * Event shaped like the quality event but with an added reason string. The reason is its only
 * non-null field, while mode, quality, time, type and capture stage may all be null. Gson
 * serializes each field under its property name.
 */
package network

import app.capture.support.CaptureStep
import app.valvono.config.CaptureSettings
import com.google.gson.annotations.SerializedName

class ReasonEvent(
        mode: CaptureStep?,
        reason: String,
        quality: Double?,
        time: Long?,
        type: String?,
        captureStage: CaptureSettings?) : BaseEvent() {

    @SerializedName("mode")
    private val mode: CaptureStep? = mode

    @SerializedName("reason")
    private val reason: String = reason

    @SerializedName("quality")
    private val quality: Double? = quality

    @SerializedName("time")
    private val time: Long? = time

    @SerializedName("type")
    private val type: String? = type

    @SerializedName("captureStage")
    private val captureStage: CaptureSettings? = captureStage

}
