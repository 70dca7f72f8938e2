package app.main

import androidx.fragment.app.Fragment
import app.model2.Option
import app.parse.PreferenceStore
import logging.BaseFragment

// The menu names these this way.

/** A menu entry's id (Option.optionId). */
val Option.id: Int
    get() = optionId

/** Opens a screen of the menu over the tabs (BaseFragment.replaceFragment, back returns to the menu). */
fun BaseFragment.openFragment(fragment: Fragment, tag: String = "") = replaceFragment(fragment, tag)

/** The store reads the shared preferences on every call, so there is nothing cached to reload. */
fun PreferenceStore.reload() {}
