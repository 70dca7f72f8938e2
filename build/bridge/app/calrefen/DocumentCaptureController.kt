package app.calrefen

import app.valvono.config.DocumentStep

// Placeholder for the excluded app/calrefen/DocumentCaptureController.java (the document capture SDK's step
// controller, brought in by the document SDK work), with the members the built dispatchers read:
// app/camera2/DispatchTask case 10 (steps, currentIndex, finishWithResult) and app/camera4/CallbackDispatcher
// case 13 (state, captureView, config.getSteps(), attemptIndex, takePicture).
class DocumentCaptureController(@JvmField val steps: Array<DocumentStep>) {
    interface CaptureView {
        fun showLoading(show: Boolean)
        fun setCaptureEnabled(enabled: Boolean)
    }

    interface Config {
        fun getSteps(): Array<Any>
    }

    @JvmField var currentIndex = 0
    @JvmField var state = 0
    @JvmField var attemptIndex = 0
    @JvmField var captureView: CaptureView? = null
    @JvmField var config: Config? = null
    fun finishWithResult(s: String) {}
    fun takePicture(step: Any, waitFocus: Boolean) {}
}
