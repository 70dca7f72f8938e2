package app.calrefen

import android.graphics.Bitmap
import androidx.camera.view.PreviewView
import app.valvono.config.DocumentStep

// Placeholder for the excluded app/calrefen/DocumentCaptureController.java (the document capture SDK's step
// controller, brought in by the document SDK work), with the members the built dispatchers read:
// app/camera2/DispatchTask case 10 (steps, currentIndex, finishWithResult), app/camera4/CallbackDispatcher
// case 13 (state, captureView, config.getSteps(), attemptIndex, takePicture) and src/app/camera2/RunnableTask
// cases 10, 11 (scheduleTimeout; CaptureSaveListener.controller, showPreview, previewController.previewView).
class DocumentCaptureController(@JvmField val steps: Array<DocumentStep>) {
    interface CaptureView {
        fun showLoading(show: Boolean)
        fun setCaptureEnabled(enabled: Boolean)
    }

    interface Config {
        fun getSteps(): Array<Any>
    }

    class PreviewController(@JvmField val previewView: PreviewView)

    inner class CaptureSaveListener {
        @JvmField val controller = this@DocumentCaptureController
    }

    @JvmField var currentIndex = 0
    @JvmField var state = 0
    @JvmField var attemptIndex = 0
    @JvmField var captureView: CaptureView? = null
    @JvmField var config: Config? = null
    @JvmField var previewController: PreviewController? = null
    fun finishWithResult(s: String) {}
    fun takePicture(step: Any, waitFocus: Boolean) {}
    fun scheduleTimeout() {}
    fun showPreview(show: Boolean, frame: Bitmap?) {}
}
