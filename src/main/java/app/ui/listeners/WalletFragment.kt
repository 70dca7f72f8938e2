/*
 * Shows a wallet screen with a ViewPager and a TabLayout, and its one page title comes from the
 * stored screen-language entry named CARD_TITLE. onCreate builds the app component and takes the
 * preference store from it. onCreateView and onResume both read that store, so onCreate must run
 * first. onCreateView attaches a TabPagerAdapter that creates CreditCardsFragment pages in the
 * child fragment manager, subscribes the pager to the activity-scoped PassViewModel state and
 * links the tabs to the pager. onResume then replaces a tab with a view inflated from custom_tab.
 */
package app.ui.listeners

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.camera2.DispatchingCallback as PaymentCard
import app.di.component.AppComponent as DaggerAppComponent
import context.ContextModule
import app.parse.PreferenceStore
import app.payment.Constants
import app.payment.PassViewModel
import app.vehicle2.ViewPagerRunnable
import br.com.renvavex.bikevitoria.R
import com.google.android.material.tabs.TabLayout
import logging.BaseFragment
import java.lang.ref.WeakReference
import java.util.ArrayList

class WalletFragment : BaseFragment() {

    /**
     * Set in onCreate from the component; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper : PreferenceStore

    var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: TabPagerAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            val bundle = arguments
            if (bundle != null ) {
                bundle.getInt(Constants.POSITION_KEY)
            }
        }

        // A new component is built on every onCreate, including re-creation after a configuration
        // change, and it gets the fragment's current context.
        val component = DaggerAppComponent.builder()
            .contextModule(ContextModule(context))
            .build()

        appPreferenceHelper = component.preferenceStore()

    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.fragment_tab_wallet, container, false)

        viewPager = view.findViewById<View?>(R.id.container) as ViewPager?
        tabLayout = view.findViewById(R.id.tabs)

        val viewPager = this.viewPager
        if (viewPager != null) {
            // Holds exactly one title, so the pager has one page. If the language list is null or
            // has no CARD_TITLE entry, that title is the empty string.
            val tabs = arrayListOf(appPreferenceHelper.screenLanguages?.find { it.name == "CARD_TITLE" }?.title ?: "")
            // Page fragments are added to this fragment's child manager.
            pagerAdapter = TabPagerAdapter(childFragmentManager, tabs)
            viewPager.adapter = pagerAdapter

            val model = ViewModelProvider(requireActivity()).get(PassViewModel::class.java)
            // The ViewModel is scoped to the activity, so every fragment of that activity shares
            // it, and the observer is removed when this fragment's view is destroyed. The post
            // below queues its runnable on the UI thread, so it runs after onCreateView returns,
            // when the adapter is already attached.
            model.stateLiveData.observe(viewLifecycleOwner, PaymentCard(viewPager, 13))

            (viewPager as View).post(ViewPagerRunnable(this, 0, 2))

            (tabLayout as TabLayout?)?.setupWithViewPager(viewPager)
        }

        return view
    }

    public override fun onResume() {
        super.onResume()

        if("bikevitoria" == "santos") {
            val tabText = LayoutInflater.from(requireActivity()).inflate(R.layout.custom_tab, null) as TextView
            tabText.text = getString(R.string.meios_pagamento)
            tabLayout?.getTabAt(0)?.customView = tabText;
        } else {
            val tabText = LayoutInflater.from(this.activity).inflate(R.layout.custom_tab, null) as TextView
            // A null list or a missing entry gives null text, which the TextView shows as empty.
            tabText.text = appPreferenceHelper.screenLanguages?.find { it.name == "CARD_TITLE" }?.title
            tabLayout?.getTabAt(1)?.customView = tabText
        }

    }

    /**
     * FragmentStatePagerAdapter saves and destroys pages that leave the offscreen range. This
     * behavior flag keeps only the visible page in the RESUMED state.
     */
    internal inner class TabPagerAdapter(fm: FragmentManager, var mFragmentTitleList: ArrayList<String>) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Weak references keyed by page position, so the map tracks live pages without keeping
         * destroyed fragments in memory.
         */
        private val fragmentRefs = SparseArray<WeakReference<Fragment>>()

        /**
         * Drops the entry before the superclass removes the fragment, so the map never holds a
         * page that the pager has released.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            fragmentRefs.remove(position)
            super.destroyItem(container, position, `object`)
        }

        /**
         * The superclass may return a restored fragment without calling getItem, so recording the
         * page here covers both new and restored pages.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragmentRefs.put(position, WeakReference(fragment))
            return fragment
        }

        /**
         * Called only when no saved fragment exists for the position. Every position gets a new
         * CreditCardsFragment.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                CreditCardsFragment()
            } else{
                CreditCardsFragment()
            }
        }

        /**
         * The page count and the tab count both follow the title list, which has one entry here.
         */
        override fun getCount(): Int {
            return this.mFragmentTitleList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return this.mFragmentTitleList.get(position)
        }
    }

    interface Callback {
        fun run()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
