/*
 * Pages through a fixed list of WelcomePage entries, making a fresh WalkthroughFragment for each
 * position on demand. Off-screen pages may be destroyed and later rebuilt from their arguments.
 */
package adapters

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.walkthrough.WalkthroughFragment
import app.walkthrough2.WelcomePage

/**
 * The walkthrough's pages: one WalkthroughFragment per page, told which one by its index under "welcome".
 */
class WalkthroughAdapter(fragmentManager: FragmentManager, private val context: Context, private val pages: List<WelcomePage>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = pages.size

    override fun getItem(position: Int): Fragment = WalkthroughFragment().apply {
        // The bundle carries the page's own index field, not position.
        arguments = Bundle().apply { putInt("welcome", pages[position].index) }
    }
}
