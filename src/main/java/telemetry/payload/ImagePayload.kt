package telemetry.payload

import com.google.gson.annotations.SerializedName

/**
 * Milliseconds an image upload took and the image's size in whole KiB.
 */
class ImagePayload(
        @SerializedName("latency")
        private val latency: Long?,
        @SerializedName("imageSize")
        private val imageSize: Long?) : SessionPayload()
