package app.main

import androidx.fragment.app.Fragment

// Placeholder for the excluded app/main/MainMenuFragment.kt (menu tab of MainActivity).
class MainMenuFragment : Fragment()
