package app.option

import androidx.fragment.app.Fragment

// Placeholder for the excluded app/option/OptionFragment.kt (usage tab of MainActivity).
class OptionFragment : Fragment()
