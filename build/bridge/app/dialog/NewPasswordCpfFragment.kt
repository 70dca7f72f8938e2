package app.dialog

import androidx.fragment.app.DialogFragment

// Placeholder for the excluded app/dialog/NewPasswordCpfFragment.kt (CPF step of the password recovery).
class NewPasswordCpfFragment : DialogFragment()
