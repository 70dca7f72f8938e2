package com.dorlemex.documentdetector

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded com/dorlemex/documentdetector/DocumentDetectorActivity.java (the document capture
// SDK screen; its DocumentCaptureController chain is out), with the members the knots read.
class DocumentDetectorActivity : AppCompatActivity() {
    lateinit var q: Dialog
    lateinit var dialog: Dialog
    fun H0() {}

    companion object {
        const val C = 0
    }
}
