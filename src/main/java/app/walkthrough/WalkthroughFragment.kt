/*
 * Inflates one walkthrough page layout, chosen by matching the integer "welcome" argument against
 * the WelcomePage indexes.
 */
package app.walkthrough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.walkthrough2.WelcomePage

import logging.BaseFragment

class WalkthroughFragment : BaseFragment() {

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// arguments must be set; a missing "welcome" key yields Int.MIN_VALUE, so findNavigation
		// throws unless a page uses that index.
		return inflater.inflate(findNavigation(arguments!!.getInt("welcome", Int.MIN_VALUE)), container, false)
	}

	/**
	 * A linear scan returns the layoutId of the first page whose index equals key.
	 */
	private fun findNavigation(key: Int): Int {
		for (walk in WelcomePage.values()) if (walk.index == key) return walk.layoutId
		throw IllegalArgumentException("The WalkthroughEnum has not found.")
	}
}
