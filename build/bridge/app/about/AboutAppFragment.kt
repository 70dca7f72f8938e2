package app.about

import logging.BaseFragment

// Placeholder for the excluded app/about/AboutAppFragment.kt (about screen), named by app.ui.listeners2.ClickDispatcher.
class AboutAppFragment : BaseFragment()
