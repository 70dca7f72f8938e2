/*
 * Event recording a capture step, an optional document detector step and a CaptureSettings stage.
 * The capture stage is its only non-null field, so every caller must supply it.
 */
package network

import app.capture.support.CaptureStep
import app.valvono.config.CaptureSettings
import app.valvono.config.DocumentStep
import com.google.gson.annotations.SerializedName

class StepEvent(mode: CaptureStep?,
                documentDetectorStep: DocumentStep?,
                captureStage: CaptureSettings) : BaseEvent() {

    @SerializedName("mode")
    private val mode: CaptureStep? = mode

    @SerializedName("documentDetectorStep")
    private val documentDetectorStep: DocumentStep? = documentDetectorStep

    @SerializedName("captureStage")
    private val captureStage: CaptureSettings = captureStage
}
