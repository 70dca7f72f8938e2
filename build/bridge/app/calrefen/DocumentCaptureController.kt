package app.calrefen

import app.valvono.config.DocumentStep

// Placeholder for the excluded app/calrefen/DocumentCaptureController.java (the document capture SDK's step
// controller, brought in by the document SDK work), with the members app/camera2/DispatchTask case 10 reads.
class DocumentCaptureController(@JvmField val steps: Array<DocumentStep>) {
    @JvmField var currentIndex = 0
    fun finishWithResult(s: String) {}
}
