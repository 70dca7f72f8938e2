package com.dorlemex.documentdetector

import androidx.appcompat.app.AppCompatActivity

// Placeholder for the excluded com/dorlemex/documentdetector/PreviewActivity.java (the document capture SDK's
// preview), with the member the knots read.
class PreviewActivity : AppCompatActivity() {
    companion object {
        const val x = 0
    }
}
