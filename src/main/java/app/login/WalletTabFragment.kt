/*
 * Sets up a wallet tab screen: a ViewPager whose adapter has one title and creates
 * BikeTicketFragment pages, linked to a TabLayout whose first tab gets a custom TextView. A
 * WalletPageRunnable is posted for page 0 at creation, and WalletPageChangeListener posts one for
 * each later selection. Unlike TabOpenRateFragment, this setup uses non-null assertions. It
 * therefore throws, instead of skipping, if the pager or the first tab is missing.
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
import br.com.renvavex.bikevitoria.R
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference
import logging.BaseFragment

class WalletTabFragment : BaseFragment() {

    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null
    var adapter: WalletTabPagerAdapter? = null

    companion object {
        const val FIRST_PAGE = 0
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_tab_wallet, container, false).apply {

        viewPager = findViewById(R.id.container)
        tabLayout = findViewById(R.id.tabs)

        // This throws if R.id.container is not found in the inflated layout.
        viewPager!!.let {
            adapter = WalletTabPagerAdapter(
                    childFragmentManager,
                    ArrayList<String>().apply {
                        add(getString(R.string.cards))
                    })
            it.adapter = adapter
            it.offscreenPageLimit = 1

            // Deferred until after layout, like later selections handled by the listener.
            viewPager!!.post(WalletPageRunnable(this@WalletTabFragment, 0))

            it.addOnPageChangeListener(WalletPageChangeListener(this@WalletTabFragment))
            // This creates tab 0 from the adapter's single title. The getTabAt(0)!! below depends
            // on that tab existing.
            tabLayout?.setupWithViewPager(viewPager)
        }

        val tab = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null) as TextView
        tab.text = getString(R.string.tarifa)
        tabLayout!!.getTabAt(0)!!.setCustomView(tab)
    }

    inner class WalletTabPagerAdapter(
            fm: FragmentManager,
            var titles: ArrayList<String>)
        : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Holds weak references to pages by position. instantiateItem fills it and destroyItem
         * removes entries.
         */
        val fragmentRefs = SparseArray<WeakReference<Fragment>>()

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            fragmentRefs.remove(position)
            super.destroyItem(container, position, item)
        }

        /**
         * This also records fragments the FragmentManager restored without calling getItem.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragmentRefs.put(position, WeakReference(fragment))
            return fragment
        }

        override fun getItem(position: Int): Fragment
                = if (position == 0) BikeTicketFragment() else BikeTicketFragment()

        /**
         * One title means one page.
         */
        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }

    interface Callback {
        fun run()
    }

    override fun clearCache() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}
