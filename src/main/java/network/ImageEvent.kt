/*
 * Event recording an image capture: the capture step, a time value and the image size, each
 * nullable and serialized under its own key.
 */
package network

import app.capture.support.CaptureStep
import com.google.gson.annotations.SerializedName

class ImageEvent(
        mode: CaptureStep?,
        time: Long?,
        imageSize: Long?) : BaseEvent() {

    @SerializedName("mode")
    private val mode: CaptureStep? = mode

    @SerializedName("time")
    private val time: Long? = time

    @SerializedName("imageSize")
    private val imageSize: Long? = imageSize

}
