/*
 * Event reporting a quality score for a capture step, together with a time value, a type string
 * and the CaptureSettings stage. All five fields are nullable, and Gson serializes each one under
 * its property name.
 */
package network

import app.capture.support.CaptureStep
import app.valvono.config.CaptureSettings
import com.google.gson.annotations.SerializedName

class QualityEvent(
        mode: CaptureStep?,
        quality: Double?,
        time: Long?,
        type: String?,
        captureStage: CaptureSettings?) : BaseEvent() {

    @SerializedName("mode")
    private val mode: CaptureStep? = mode

    @SerializedName("quality")
    private val quality: Double? = quality

    @SerializedName("time")
    private val time: Long? = time

    @SerializedName("type")
    private val type: String? = type

    @SerializedName("captureStage")
    private val captureStage: CaptureSettings? = captureStage

}
