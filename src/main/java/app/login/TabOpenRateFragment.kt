/*
 * Builds a tabbed screen by inflating a layout, connecting its ViewPager to an adapter with one
 * title, linking the TabLayout and replacing the first tab's view with a custom TextView. The
 * adapter creates OpenRateFragment pages and keeps weak references to the live pages by position.
 * A PageSelectRunnable is posted for page 0 when the view is created. After that,
 * TabPageChangeListener posts one for each page the user selects.
 */
package app.login

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.payment3.PageSelectRunnable
import br.com.renvavex.bikevitoria.R
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference
import logging.BaseFragment

class TabOpenRateFragment : BaseFragment() {

    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null
    var adapter: TabPagerAdapter? = null

    companion object {
        const val FIRST_PAGE = 0
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_tab_open_rate, container, false).apply {
        viewPager = findViewById(R.id.container)
        tabLayout = findViewById(R.id.tabs)

        // If the layout has no view with this id, the whole pager setup is skipped. getTabAt(0)
        // below then returns null, and the safe call turns the custom-tab step into a no-op.
        viewPager?.let {
            adapter = TabPagerAdapter(
                    childFragmentManager,
                    ArrayList<String>().apply {
                        add(getString(R.string.cards))
                    })
            it.adapter = adapter
            // Keeps one page on each side alive. With the single title there is only one page.
            it.offscreenPageLimit = 1

            // Posting defers the runnable until the pager has been attached and laid out.
            viewPager!!.post(PageSelectRunnable(
                    this@TabOpenRateFragment, 0, 2))

            it.addOnPageChangeListener(TabPageChangeListener(this@TabOpenRateFragment))
            // This call creates the tabs from the adapter's titles, so tab 0 exists only after it
            // has run.
            tabLayout?.setupWithViewPager(it)
        }

        // The null root means the custom_tab root's layout params are not applied. If that root is
        // not a TextView, the cast throws.
        val tab = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null) as TextView
        tab.text = getString(R.string.tarifa)
        tabLayout?.getTabAt(0)?.setCustomView(tab)
    }

    interface Callback {
        fun run()
    }

    inner class TabPagerAdapter(
            fm: FragmentManager,
            var titles: ArrayList<String>)
        : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Maps each position to its page. The reference is weak so that holding it does not keep a
         * destroyed fragment alive.
         */
        val fragmentRefs = SparseArray<WeakReference<Fragment>>()

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            fragmentRefs.remove(position)
            super.destroyItem(container, position, item)
        }

        /**
         * super may hand back a fragment the FragmentManager already holds instead of calling
         * getItem. Recording the result here therefore covers both new and restored pages.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragmentRefs.put(position, WeakReference(fragment))
            return fragment
        }

        /**
         * Called only when the manager has no fragment for the position. Each call returns a fresh
         * OpenRateFragment.
         */
        override fun getItem(position: Int): Fragment =
                if (position == 0) {
                    OpenRateFragment()
                } else OpenRateFragment()

        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]

    }

    override fun clearCache() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}
