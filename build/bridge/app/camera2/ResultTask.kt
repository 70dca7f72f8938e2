package app.camera2

import android.content.Intent
import com.dorlemex.documentdetector.DocumentDetectorActivity

// Placeholder for the excluded app/camera2/ResultTask.java: its default case (kind 2), the document detector's
// hand-back, puts a non-null result in the result intent under "DocumentDetectorResult" with RESULT_OK and
// finishes the screen, as the real one does (its SDK_FINISHED report and breadcrumb are left to the real file).
class ResultTask(val target: Any?, val firstArg: Any?, val secondArg: Any?, val kind: Int) : Runnable {
    override fun run() {
        val activity = target as DocumentDetectorActivity
        if (firstArg != null) activity.setResult(-1, Intent().putExtra("DocumentDetectorResult", firstArg as java.io.Serializable))
        activity.finish()
    }
}
