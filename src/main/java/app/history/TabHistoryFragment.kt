/*
 * Hosts a ViewPager with a TabLayout and picks which history page it holds from the app flavor and
 * the "MY_FRAGMENT" argument. For the flavors named in the check, one page is added:
 * UsageHistoryFragment when the argument equals "TabUsageCytaDorFragment", and
 * PurchaseHistoryFragment otherwise. For every other flavor, the page is UsageExtractFragment.
 * Selection is handled by posting PageSelectRunnable on the pager, once at creation with
 * DEFAULT_TAB and again from TabPageChangeListener on each page change. The fragment also observes
 * the activity-scoped PassViewModel through CallbackAdapter while its view lives.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.payment.PassViewModel
import app.payment3.CallbackAdapter
import app.payment3.PageSelectRunnable
import app.city.FlavorHelper as AppHelper
import br.com.renvavex.bikevitoria.R
import com.google.android.material.tabs.TabLayout
import logging.BaseFragment

class TabHistoryFragment : BaseFragment() {

    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null
    private lateinit var rootView: View
    var container: ViewGroup? = null
    var pagerAdapter: TabPagerAdapter? = null

    companion object {
        /**
         * The page index handed to PageSelectRunnable when the view is first created.
         */
        const val DEFAULT_TAB = 0
    }


    /**
     * Stays "" when there are no arguments, while getString may set it to null; both values fall
     * into the purchases branch.
     */
    var initialTab: String? = ""
    interface TabCallback {
        fun onRefresh()
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to RESUMED and holds the
     * others at STARTED.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * fragments and titles are parallel lists kept aligned by addTab, so getPageTitle(i) names
         * the page that getItem(i) returns.
         */
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()
        override fun getCount(): Int {
            return fragments.size
        }
        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Tabs must be added before the adapter is set on the pager, because the pager reads
         * getCount at that point and this class never calls notifyDataSetChanged.
         */
        fun addTab(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_tab_history, container, false)
        this.container = container
        viewPager = rootView.findViewById<ViewPager>(R.id.vp_container)
        tabLayout = rootView.findViewById<TabLayout>(R.id.tabs)
        rootView.findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        viewPager?.let { viewPager ->
            arguments?.let {
                initialTab = it.getString("MY_FRAGMENT")
            }
            // The child manager makes the pages belong to this fragment rather than to the
            // activity.
            val supportFragmentManager: FragmentManager = childFragmentManager
            pagerAdapter = TabPagerAdapter(supportFragmentManager)
            if(AppHelper.isBicicletar() || AppHelper.isBikeBh()  || AppHelper.isBikeSantos() || AppHelper.isBikeVitoria() || AppHelper.isMarica() || AppHelper.isUfjf()){
                if (initialTab == "TabUsageCytaDorFragment")
                    pagerAdapter?.addTab(UsageHistoryFragment(), getString(R.string.tab_utilization))
                else
                    pagerAdapter?.addTab(PurchaseHistoryFragment(),getString(R.string.tab_purchases))
            } else {
                pagerAdapter?.addTab(UsageExtractFragment(), getString(R.string.tab_utilization))
            }
            viewPager.adapter = pagerAdapter
            // Keeps up to two pages on each side of the current one alive instead of recreating
            // them.
            viewPager.offscreenPageLimit = 2
            // Posting runs the selection later on the main thread, after onCreateView has
            // returned.
            this.viewPager?.post(PageSelectRunnable(this, DEFAULT_TAB, 1))
            viewPager.addOnPageChangeListener(TabPageChangeListener(this))
        }

        // setupWithViewPager builds the tabs from the adapter's page titles, so the custom tab
        // views below can be attached only after this call.
        rootView.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
        val v = LayoutInflater.from(activity).inflate(R.layout.custom_tab, container, false) as TextView

        if(AppHelper.isBicicletar() || AppHelper.isBikeBh()  || AppHelper.isBikeSantos() || AppHelper.isBikeVitoria() || AppHelper.isMarica() || AppHelper.isUfjf()){
            // Same exact match as the page choice above, so the label follows the page shown.
            if(initialTab == "TabUsageCytaDorFragment"){
                v.text = getString(R.string.tab_utilization)
            }
            else{
                v.text = getString(R.string.tab_purchases)
            }
            tabLayout?.getTabAt(0)?.customView = v
        }else{
            v.text = getString(R.string.tab_utilization)
            tabLayout?.getTabAt(0)?.customView = v

            val v2 = LayoutInflater.from(activity).inflate(R.layout.custom_tab, container, false) as TextView
            v2.text = getString(R.string.tab_purchases)
            tabLayout?.getTabAt(1)?.customView = v2
        }

        // Scoping the provider to the activity shares one PassViewModel instance with the other
        // fragments of that activity.
        val viewModel = ViewModelProvider(requireActivity())[PassViewModel::class.java]
        // Подписка на изменения в LiveData
        viewModel.itemLiveData.observe(viewLifecycleOwner, CallbackAdapter(this, viewModel, 1))

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
