/*
 * Builds a tabbed notifications screen whose ViewPager holds one page, a MessageInboxFragment.
 * That page is titled from the stored screen-language entry named BUTTON_MESSAGES. After the
 * adapter is set, a TabSelectRunnable for the default tab is posted to the pager. A
 * TabPageChangeListener posts another runnable on every later page selection. The TabLayout is
 * then bound to the pager, and tab 0 gets a custom TextView showing a string resource.
 */
package app.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import logging.BaseFragment
import app.parse.PreferenceStore
import app.vehicle2.TabSelectRunnable
import br.com.renvavex.bikevitoria.R
import com.google.android.material.tabs.TabLayout
import app.di.component.AppComponent
import context.ContextModule

class NotificationTabsFragment : BaseFragment() {

    var tabLayout: TabLayout? = null

    var viewPager: ViewPager? = null

    private var cache: MutableMap<Any, Any?> = mutableMapOf()
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var pagerAdapter: TabPagerAdapter

    var container: ViewGroup? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        appPreferenceHelper = AppComponent
            .builder()
            .contextModule(ContextModule(context))
            .build()
            .getPreferenceStore()

        val layout = inflater.inflate(R.layout.fragment_tab_notification, container, false)

        viewPager = layout.findViewById(R.id.container)
        tabLayout = layout.findViewById(R.id.tabs)

        // Without a pager, no adapter or tabs are created. The custom tab view below is still
        // inflated, but getTabAt finds no tab, so it is never attached.
        if (viewPager != null) {

            val filter = appPreferenceHelper?.getScreenLanguages()?.firstOrNull { translation ->

                translation.name.equals("BUTTON_MESSAGES")
            }

            val fragmentManager = requireActivity().supportFragmentManager

            pagerAdapter = TabPagerAdapter(fragmentManager)

            val inboxTab = MessageInboxFragment()

            // A missing entry or a null title yields an empty tab title.
            val tabTitle =
                filter?.title?.let {
                    it
                } ?: ""
            // Fragments and titles must be added in pairs, since getPageTitle indexes titles by
            // the same position as getItem.
            pagerAdapter.mFragmentList.add(inboxTab)
            pagerAdapter.titles.add(tabTitle)

            viewPager?.adapter = pagerAdapter

            viewPager?.offscreenPageLimit = 2

            // Posting defers the tab selection until the pager has been laid out.
            viewPager?.post(TabSelectRunnable(this, DEFAULT_TAB_INDEX, 1))

            viewPager?.addOnPageChangeListener(TabPageChangeListener(this))

            // This creates the tabs from the adapter's page titles, so it has to come after the
            // adapter is set and before getTabAt below.
            layout.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
        }

        this.container = container

        val customTabView =
            LayoutInflater.from(activity).inflate(R.layout.custom_tab, this.container, false) as TextView

        customTabView.text = getString(R.string.avises)

        val currentTab = tabLayout?.getTabAt(DEFAULT_TAB_INDEX)

        currentTab?.setCustomView(customTabView)
        return layout
    }

    override fun clearCache() {
        cache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Only the currently shown page is moved to RESUMED. Positions beyond the lists throw from
     * get.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        val mFragmentList: ArrayList<Fragment> = ArrayList()
        val titles: ArrayList<String> = ArrayList()

        override fun getItem(position: Int): Fragment = mFragmentList.get(position)

        override fun getCount(): Int = mFragmentList.size

        override fun getPageTitle(position: Int): CharSequence? = titles.get(position)
    }

    interface ReloadListener {

        fun reload()
    }
}
