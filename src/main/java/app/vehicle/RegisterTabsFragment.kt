/*
 * Hosts a two-page ViewPager with PlateFragment first and NewVehicleFragment second, each tab with
 * a custom label. The first tab comes from the POSITION_KEY argument. Every page change goes
 * through TabPageChangeListener, which posts a SelectTabRunnable. Each change to the shared
 * PassViewModel's itemLiveData calls reload on every page that implements TabReloadListener.
 */
package app.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.payment.Constants
import app.payment.PassViewModel
import br.com.renvavex.bikevitoria.R
import com.google.android.material.tabs.TabLayout
import logging.BaseFragment

class RegisterTabsFragment: BaseFragment() {

    /**
     * Pages that implement this are reloaded when itemLiveData changes; the safe cast skips the
     * others.
     */
    interface TabReloadListener {
        fun reload()
    }

    companion object {
        const val ZERO: Int = 0
    }

    lateinit var rootView: View
    @JvmField var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null
    lateinit var adapter: TabPagerAdapter
    var selectedTab: Int? = ZERO
    private val viewCache = mutableMapOf<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is missing, so an argument bundle without POSITION_KEY
            // opens the first tab.
            selectedTab = it.getInt(Constants.POSITION_KEY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_tab_vehicle, container, false)

        viewPager = rootView.findViewById(R.id.container)
        tabLayout = rootView.findViewById(R.id.tabs)

        // The adapter must be set before setupWithViewPager, so the tabs exist when getTabAt sets
        // their custom views.
        setupViewPager(viewPager!!, childFragmentManager)
        // post runs the runnable later on the view's message queue, after this method returns.
        viewPager!!.post(SelectTabRunnable(this, selectedTab ?: ZERO))
        viewPager!!.addOnPageChangeListener(TabPageChangeListener(this))

        rootView.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)

        var textView: TextView = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null) as TextView
        textView.text = getString(R.string.register)
        // Indices 0 and 1 follow the addFragment order in setupViewPager.
        tabLayout?.getTabAt(ZERO)?.setCustomView(textView)

        textView = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null) as TextView
        textView.text = getString(R.string.new_register)
        tabLayout?.getTabAt(1)?.setCustomView(textView)

        selectedTab?.let {
            viewPager!!.setCurrentItem(it)
        }

        val passViewModel = ViewModelProvider(requireActivity()).get(
            PassViewModel::class.java)
        passViewModel.itemLiveData.observe(viewLifecycleOwner, Observer {
            // Loops over the pages the adapter holds and reloads each one that implements
            // TabReloadListener.
            for (index in 0 until adapter.getCount()) {
                (adapter.getItem(index) as? TabReloadListener)?.reload()
            }
        })
        return rootView
    }

    private fun setupViewPager(viewPager: ViewPager, fragmentManager: FragmentManager) {
        adapter = TabPagerAdapter(fragmentManager)
        adapter.addFragment(PlateFragment(), getString(R.string.register))
        adapter.addFragment(NewVehicleFragment(), getString(R.string.new_register))
        viewPager.adapter = adapter
        // With two pages, a limit of 2 keeps the other page alive while one is shown, so neither
        // page is destroyed on a swipe.
        viewPager.offscreenPageLimit = 2
    }

    /**
     * Behavior 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm,0) {
        /**
         * Parallel lists: index i in both belongs to the same page.
         */
        private val mFragmentList = ArrayList<Fragment>()
        private val titles = ArrayList<String>()

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            titles.add(title)
        }

        override fun getItem(position: Int): Fragment {
            // Returns the stored instance, so the reload loop reaches the same objects that were
            // added.
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    override fun clearCache(){
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
