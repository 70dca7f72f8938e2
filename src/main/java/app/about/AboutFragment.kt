/*
 * Builds a two-tab pager inside the About screen. Pages and titles are made each time the view is
 * created. The tab bar is then bound to the pager.
 */
package app.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.parse.PreferenceStore
import br.com.renvavex.bikevitoria.R
import com.google.android.material.tabs.TabLayout
import logging.BaseFragment

/**
 * The menu's "Sobre": two tabs, the app (AboutAppFragment) and the project (ProjectInfoFragment),
 * titled by the server's screen texts HOME and HOME_PROJECT that the pages show.
 */
class AboutFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_about, container, false)
        val texts = PreferenceStore(requireContext()).screenLanguages
        val pages = listOf<Fragment>(AboutAppFragment(), ProjectInfoFragment())
        // Each title takes the first stored entry with the matching name. If screenLanguages is
        // null or has no such entry, the built-in string is used.
        val titles = listOf(texts?.firstOrNull { it.name == "HOME" }?.title ?: getString(R.string.sobre_option),
            texts?.firstOrNull { it.name == "HOME_PROJECT" }?.title ?: getString(R.string.sobre_option_eysa))
        val pager = view.findViewById<ViewPager>(R.id.container)
        // childFragmentManager holds the pages because they live inside this fragment. pages and
        // titles share indexes, so both lists must keep the same order and length.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = pages[position]
            override fun getCount() = pages.size
            override fun getPageTitle(position: Int) = titles[position]
        }
        view.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
        return view
    }
}
