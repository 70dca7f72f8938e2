package app.dialog

import androidx.fragment.app.DialogFragment

// Placeholder for the excluded app/dialog/ValidateTokenDialogFragment.kt (token popup).
class ValidateTokenDialogFragment : DialogFragment() {
    interface TokenCallback {
        fun onValidated()
        fun onDismissed()
    }
}
