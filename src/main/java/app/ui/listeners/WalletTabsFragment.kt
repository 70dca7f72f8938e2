/*
 * Shows a wallet screen whose tabs and pages depend on the city flavor reported by FlavorHelper
 * and on a wallet type read from the fragment arguments. onCreate stores the wallet type.
 * onCreateView then picks one or two tab titles, builds a TabPagerAdapter in the child fragment
 * manager, subscribes the pager to the activity-scoped PassViewModel state, links the tabs and
 * finally swaps in custom tab views. The adapter's getItem reads walletType from the enclosing
 * fragment, so the value must be set before the pager asks for pages. The same flavor checks
 * decide the title list, the tab labels and the first page, and the title list sets the page count
 * that the other two rely on.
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
import app.pager.PageObserver
import app.payment.Constants
import app.payment.PassViewModel
import app.payment3.TabsRunnable
import app.city.FlavorHelper as AppHelper
import br.com.renvavex.bikevitoria.R
import com.google.android.material.tabs.TabLayout
import logging.BaseFragment
import java.lang.ref.WeakReference
import java.util.ArrayList

class WalletTabsFragment : BaseFragment() {

    var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * The value 14 changes both the first page and its tab label.
     */
    private var walletType = 0

    private var titles = ArrayList<String>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            val bundle = arguments
            if (bundle != null ) {
                // getInt returns 0 when the key is absent, and the field keeps 0 when there are no
                // arguments.
                walletType = bundle.getInt(Constants.POSITION_KEY)
            }
        }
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

            // The checks run in order, so the first matching flavor decides. Santos gets one
            // title. Zae São José dos Campos gets one title: general when walletType is 14, cards
            // otherwise. The seven listed flavors get one cards title. Any other flavor gets two
            // titles, general then cards.
            if(AppHelper.isSantos) {
                titles = arrayListOf(getString(R.string.meios_pagamento))
            } else if(AppHelper.isZaeSaoJoseDosCampos) {
                if(walletType == 14) {
                    titles = arrayListOf(getString(R.string.general))
                } else titles = arrayListOf(getString(R.string.cards))
            } else if(AppHelper.isBicicletar ||
                AppHelper.isBikeBh ||
                AppHelper.isBikeSantos ||
                AppHelper.isBikeVitoria ||
                AppHelper.isMarica ||
                AppHelper.isUfjf ||
                AppHelper.isIntegraUfrj) {
                titles = arrayListOf(getString(R.string.cards))
            } else titles = arrayListOf(getString(R.string.general), getString(R.string.cards))

            pagerAdapter = TabPagerAdapter(childFragmentManager, titles)

            viewPager.adapter = pagerAdapter

            val model = ViewModelProvider(requireActivity()).get(PassViewModel::class.java)
            // The observer is removed when the view is destroyed, and the ViewModel is shared with
            // the activity's other fragments.
            model.stateLiveData.observe(viewLifecycleOwner, PageObserver(viewPager ,10))

            // post defers the runnable until after onCreateView returns, so it runs after
            // setupWithViewPager in the next line has built the tabs.
            viewPager.post(TabsRunnable(this@WalletTabsFragment, INITIAL_INDEX, 3))
            tabLayout?.setupWithViewPager(viewPager)

        }


        // Custom views are set only after setupWithViewPager because that call rebuilds the tabs
        // from the adapter titles and would drop any views set earlier. A label can differ from
        // its page title: for a default flavor with walletType 14, the first tab reads saldo while
        // its title is general.
        if(AppHelper.isSantos) {
            val tabText = LayoutInflater.from(requireActivity()).inflate(R.layout.custom_tab, null) as TextView
            tabText.text = getString(R.string.meios_pagamento)
            tabLayout?.getTabAt(0)?.customView = tabText
        } else if(AppHelper.isBicicletar ||
            AppHelper.isBikeBh ||
            AppHelper.isBikeSantos ||
            AppHelper.isBikeVitoria ||
            AppHelper.isMarica ||
            AppHelper.isUfjf ||
            AppHelper.isIntegraUfrj) {
            val tabText = LayoutInflater.from(requireActivity()).inflate(R.layout.custom_tab, null) as TextView
            tabText.text = getString(R.string.cards)
            tabLayout?.getTabAt(0)?.customView = tabText
        } else {
            val tabText = LayoutInflater.from(this.activity).inflate(R.layout.custom_tab, null) as TextView
            // Within this branch, walletType 14 gives saldo for any flavor. Otherwise Zae São José
            // dos Campos gives cards and every other flavor gives general.
            tabText.text = getString(if(walletType == 14) R.string.saldo else if(AppHelper.isZaeSaoJoseDosCampos) R.string.cards else R.string.general)
            tabLayout?.getTabAt(0)?.customView = tabText

            val tabText2 = LayoutInflater.from(this.activity).inflate(R.layout.custom_tab, null) as TextView
            tabText2.text = getString(R.string.cards)
            // With a single title, as for Zae São José dos Campos, there is no tab at index 1, so
            // getTabAt returns null and the safe call skips this assignment.
            tabLayout?.getTabAt(1)?.customView = tabText2
        }

        return view
    }

    /**
     * Inner so that getItem can read the enclosing fragment's walletType. Only the visible page is
     * resumed, and pages that leave range have their state saved.
     */
    inner class TabPagerAdapter(fm: FragmentManager, var mFragmentTitleList: ArrayList<String>) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Weak references to the instantiated pages, keyed by position, added in instantiateItem
         * and removed in destroyItem.
         */
        private val fragmentRefs = SparseArray<WeakReference<Fragment>>()

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            fragmentRefs.remove(position)
            super.destroyItem(container, position, `object`)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragmentRefs.put(position, WeakReference(fragment))
            return fragment
        }

        override fun getItem(position: Int): Fragment {
            // For example, Santos with walletType 14 gets FragmentFactory.create(14) at position
            // 0, while Santos with walletType 0 gets CreditCardsFragment. A listed bike flavor
            // always gets CreditCardsFragment, and a flavor outside both groups gets
            // FragmentFactory.create for any type. Position 1 exists only when there are two
            // titles, and it always holds CreditCardsFragment.
            return if (position == INITIAL_INDEX) {
                if (AppHelper.isSantos || AppHelper.isZaeSaoJoseDosCampos) {
                    if(walletType == 14) {
                        FragmentFactory.create(walletType)
                    } else CreditCardsFragment()
                } else {
                    if(AppHelper.isBicicletar ||
                        AppHelper.isBikeBh ||
                        AppHelper.isBikeSantos ||
                        AppHelper.isBikeVitoria ||
                        AppHelper.isMarica ||
                        AppHelper.isUfjf ||
                        AppHelper.isIntegraUfrj) {
                        CreditCardsFragment()
                    } else {
                        FragmentFactory.create(walletType)
                    }
                }
            } else {
                CreditCardsFragment()
            }
        }

        override fun getCount(): Int {
            return this.mFragmentTitleList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return this.mFragmentTitleList.get(position)
        }
    }

    public override fun onResume() {
        super.onResume()
    }

    interface Callback {
        fun run()
    }

    companion object {
        /**
         * Index of the first page, compared in getItem and passed to TabsRunnable.
         */
        const val INITIAL_INDEX = 0
    }
}
