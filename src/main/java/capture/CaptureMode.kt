package capture

import com.google.gson.annotations.SerializedName

/** Represents the mode in which the capture will be done. */
enum class CaptureMode(@SerializedName("captureMode") private val captureMode: String) {
    /** A capture mode that performs the capture with a user action or automatically. */
    MANUAL("MANUAL"),
    /** A capture mode that performs the capture automatically. */
    AUTO("AUTO")
}
