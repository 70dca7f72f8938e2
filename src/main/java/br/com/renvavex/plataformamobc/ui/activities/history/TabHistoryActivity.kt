/*
 * Shows history pages in a tabbed pager under a toolbar with an up arrow. onCreate reads the
 * MY_FRAGMENT extra and picks the pages. When any of seven AppHelper checks is true, there is a
 * single page: usage if the extra equals "TabUsageCytaDorFragment", purchases otherwise. In every
 * other case there are two pages, usage extract then purchases. The pager is then wired to the
 * tabs, and custom tab views are set to match the chosen pages. Each non-null itemLiveData value
 * from the activity-scoped PassViewModel calls reload() on attached fragments that implement
 * TabReloadListener.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import com.google.android.material.tabs.TabLayout
import app.city.FlavorHelper as AppHelper
import app.history.PurchaseHistoryFragment
import app.history.PurchasesHistoryFragment
import app.history.UsageExtractFragment
import app.history.UsageHistoryFragment
import app.payment.PassViewModel
import app.payment3.TabPageListener

class TabHistoryActivity : BaseActivity() {

    /**
     * Implemented by tab fragments that want reload() on each non-null PassViewModel.itemLiveData
     * value.
     */
    interface TabReloadListener {
        fun reload()
    }

    companion object {
        const val initialTab = 0
    }

    private var tabLayout: TabLayout? = null
    private var tabAdapter: TabHistoryTabAdapter? = null
    /**
     * Null when the extra is absent; null never equals the usage key, so that case shows the
     * purchases page.
     */
    private var myFragment: String? = ""
    lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_tab_history)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()

        myFragment = intent.getStringExtra("MY_FRAGMENT")

        tabLayout = findViewById<TabLayout>(R.id.tabs)

        val viewPager = findViewById<ViewPager>(R.id.vp_container)

        tabAdapter = TabHistoryTabAdapter(supportFragmentManager)
        // This seven-way condition and the key comparison are repeated for the tab views below;
        // both copies must stay identical, or the custom views would not match the pages added
        // here.
        if (AppHelper.isBicicletar() || AppHelper.isBikeBh() || AppHelper.isBikeSantos() || AppHelper.isBikeVitoria() || AppHelper.isMarica() || AppHelper.isUfjf() || AppHelper.isFortaleza()) {
            if (myFragment == "TabUsageCytaDorFragment") tabAdapter?.addFragment(UsageHistoryFragment(), getString(R.string.tab_utilization))
            else tabAdapter?.addFragment(PurchaseHistoryFragment(),getString(R.string.tab_purchases))
        } else {
            tabAdapter?.addFragment(UsageExtractFragment(),getString(R.string.tab_utilization))
            tabAdapter?.addFragment(PurchasesHistoryFragment(),getString(R.string.tab_purchases))
        }

        viewPager.adapter = tabAdapter
        // Covers both pages in the two-page case; only the visible fragment is resumed because of
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
        viewPager.offscreenPageLimit = 2
        // Selection is deferred until the pager has been laid out; initialTab is 0.
        findViewById<ViewPager>(R.id.vp_container).post {
            tabLayout?.getTabAt(initialTab)?.select()
        }

        viewPager.addOnPageChangeListener(TabPageListener(this))

        // Tabs are rebuilt from the adapter titles here, so the custom views below must be set
        // after this call.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById(R.id.vp_container))
        val textViewOpenPurchases =
            LayoutInflater.from(this).inflate(R.layout.custom_tab, null, false) as TextView

        if (AppHelper.isBicicletar() || AppHelper.isBikeBh() || AppHelper.isBikeSantos() || AppHelper.isBikeVitoria() || AppHelper.isMarica() || AppHelper.isUfjf() || AppHelper.isFortaleza()) {
            if (myFragment == "TabUsageCytaDorFragment") textViewOpenPurchases.text = getString(R.string.tab_utilization)
            else  textViewOpenPurchases.text = getString(R.string.tab_purchases)
            // Only tab 0 exists in this single-page branch.
            tabLayout?.getTabAt(0)?.customView = textViewOpenPurchases
        } else {
            textViewOpenPurchases.text = getString(R.string.tab_utilization)
            // In the two-page branch, tab 0 is usage and tab 1 is purchases, matching the order of
            // addFragment.
            tabLayout?.getTabAt(0)?.customView = textViewOpenPurchases

            val textViewPaidPurchases =
                LayoutInflater.from(this).inflate(R.layout.custom_tab, null, false) as TextView
            textViewPaidPurchases.text = getString(R.string.tab_purchases)
            tabLayout?.getTabAt(1)?.customView = textViewPaidPurchases
        }

        val viewModelPass = ViewModelProvider(this).get(PassViewModel::class.java)
        // Asks the tab fragments to reload when the shared model emits
        viewModelPass.itemLiveData.observe(this) {
            // Null values are ignored.
            if (it != null)
                supportFragmentManager.fragments
                    .filterIsInstance<TabReloadListener>()
                    .forEach { listener -> listener.reload() }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen; returning
        // true marks the item as handled, and all other items go to the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The view of this screen with the given id (the synthetic view cache's lookup). */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * Up navigation is routed to onBackPressed and always reports that it was handled.
     */
    override fun onNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Keeps fragments and fragmentTitles in step by index; getItem returns the instances created
     * in onCreate rather than new ones.
     */
    private inner class TabHistoryTabAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val fragments: ArrayList<Fragment> = ArrayList()
        val fragmentTitles: ArrayList<String> = ArrayList()

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            fragmentTitles.add(title)
        }

        override fun getCount(): Int {
                return fragments.size
            }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Only positions below getCount are valid; a higher one throws IndexOutOfBoundsException.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return fragmentTitles[position]
        }
    }
}
