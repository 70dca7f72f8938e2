package app.dialog

import androidx.fragment.app.DialogFragment

// Placeholder for the excluded app/dialog/TermsDialog.kt (terms of use popup).
class TermsDialog : DialogFragment() {
    interface TermsCallback {
        fun onTermsRequested()
        fun onTermsAccepted()
    }
}
