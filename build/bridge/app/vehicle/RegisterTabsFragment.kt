package app.vehicle

import androidx.fragment.app.Fragment

// Placeholder for the excluded app/vehicle/RegisterTabsFragment.kt (park's: the menu's vehicles entry).
class RegisterTabsFragment : Fragment()
