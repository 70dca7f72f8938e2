package app.history

import androidx.fragment.app.Fragment

// Placeholder for the excluded app/history/TabHistoryFragment.kt (hist's: the menu's history entry).
class TabHistoryFragment : Fragment()
