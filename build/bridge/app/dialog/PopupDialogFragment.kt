package app.dialog

import androidx.fragment.app.DialogFragment

// Placeholder for the excluded app/dialog/PopupDialogFragment.kt (inbox popup).
class PopupDialogFragment : DialogFragment()
