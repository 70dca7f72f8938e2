/*
 * Runs the payment history screen. onCreate gets the preference store from AppComponent, attaches
 * a PaymentPresenterImpl to this activity as view and context, hides the header and shows the
 * loading layout. It then calls fetchPayments only if PermissionHelper.isAvailable returns true,
 * and shows an error dialog otherwise. The PaymentView overrides are what the presenter is given
 * through attachView. showResponse saves the response, reads the labels back from the store and
 * builds a two-page pager with custom tab views. It then relays each non-null sessionLiveData
 * value as reload() to attached fragments that implement PaymentReloadListener.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import com.google.android.material.tabs.TabLayout
import app.di.component.AppComponent
import dialog.AlertDialogHelper
import app.history.LegacyPurchasesFragment
import app.history.PurchasesFragment
import android.util.Log as AppLogger
import app.model2.ErrorMessage
import app.model2.PaymentHistoryLabels
import context.ContextModule
import app.payment.PassViewModel
import app.payment.UiHelpers
import app.parse.PreferenceStore
import app.payment3.PaymentPageListener
import app.payment3.PaymentPresenter
import app.payment3.PaymentPresenterImpl
import app.payment3.PaymentView
import app.payment3.RequestInteractorFactory
import app.request2.UserRequestParams
import app.response.HistorialPaymentResponse
import app.util.PermissionHelper

class PaymentHistoryActivity : BaseActivity(), PaymentView {

    /**
     * Implemented by tab fragments that want reload() each time PassViewModel.sessionLiveData
     * emits a non-null value; only fragments currently in supportFragmentManager are reached.
     */
    interface PaymentReloadListener {
        fun reload()
    }

    /**
     * Stays null until the first showResponse builds it.
     */
    private var tabAdapter: PaymentHistoryTabAdapter? = null
    /**
     * Holds the most recent error dialog; each showError call replaces it.
     */
    private var errorView: AlertDialogHelper.CustomDialogBuilderParams? = null
    /**
     * Filled from the stored history after saving, not from the response object itself; any null
     * link in that chain leaves it null and every label reads as null.
     */
    private var paymentHistoryData: PaymentHistoryLabels? = null

    override fun showLoading(isLoading: Boolean) {
        // INVISIBLE, not GONE, so the loading layout keeps its space in the layout.
        findViewById<View>(R.id.layout_loading).visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    override fun showError(error: ErrorMessage) {
        this.errorView = UiHelpers.helper.buildErrorDialog(this, error)

        // The dialog is always built and kept in errorView, and shown unless the screen is
        // finishing, also before the window first has focus.
        if (!this.isFinishing) {
            this.errorView?.show()
        }
    }

    override fun showResponse(response: HistorialPaymentResponse) {
        // The save must come first, because the labels on the next line are read back through
        // paymentHistory.
        this.appPreferenceHelper.savePaymentHistory(response)
        this.paymentHistoryData = appPreferenceHelper.paymentHistory?.historialPaymentResponse?.historial?.layout

        // The header was hidden in onCreate and only appears once a response has arrived.
        findViewById<TextView>(R.id.tv_back).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_back).text = this.paymentHistoryData?.backButtonLabel
        findViewById<TextView>(R.id.tv_back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = this.paymentHistoryData?.title

        intent.getStringExtra("MY_FRAGMENT")

        val tabLayout = findViewById<TabLayout>(R.id.tabs)

        val viewPager = findViewById<ViewPager>(R.id.vp_container)

        this.tabAdapter = PaymentHistoryTabAdapter(supportFragmentManager)
        this.tabAdapter?.apply {
            // Page order is fixed here: index 0 is PurchasesFragment and index 1 is
            // LegacyPurchasesFragment, matching the custom views set on tabs 0 and 1 below.
            addFragment(PurchasesFragment(),
                paymentHistoryData?.openPurchasesLabel.toString())

            addFragment(LegacyPurchasesFragment(),
                paymentHistoryData?.paidPurchasesLabel.toString())
        }

        viewPager.adapter = tabAdapter
        // With two pages, a limit of 2 keeps both fragments alive, and
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible one.
        viewPager.offscreenPageLimit = 2
        // Posting defers the selection until the pager has been attached and laid out; initialTab
        // is 0, so the first tab is selected.
        findViewById<ViewPager>(R.id.vp_container).post {
            findViewById<TabLayout>(R.id.tabs).getTabAt(initialTab)?.select()
        }

        viewPager.addOnPageChangeListener(PaymentPageListener(this))
        // setupWithViewPager removes and recreates the tabs from the adapter titles, so the custom
        // views must be set after this call or they would be lost.
        tabLayout.setupWithViewPager(findViewById(R.id.vp_container))
        val textViewOpenPurchases =
            LayoutInflater.from(this).inflate(R.layout.custom_tab, null, false) as TextView
        textViewOpenPurchases.text = paymentHistoryData?.openPurchasesLabel

        // getTabAt returns null for a missing index, and the safe call then skips the assignment.
        findViewById<TabLayout>(R.id.tabs).getTabAt(0)?.customView = textViewOpenPurchases

        val textViewPaidPurchases =
            LayoutInflater.from(this).inflate(R.layout.custom_tab, null, false) as TextView
        textViewPaidPurchases.text = paymentHistoryData?.paidPurchasesLabel
        findViewById<TabLayout>(R.id.tabs).getTabAt(1)?.customView = textViewPaidPurchases

        // The model is scoped to this activity, so every caller that uses this activity as owner
        // gets the same instance.
        val viewModelPass = ViewModelProvider(this).get(PassViewModel::class.java)

        // Asks the tab fragments to reload when the shared model emits
        viewModelPass.sessionLiveData.observe(this) {
            // Null emissions are ignored; any other value reloads every matching fragment.
            if (it != null)
                supportFragmentManager.fragments
                    .filterIsInstance<PaymentReloadListener>()
                    .forEach { listener -> listener.reload() }
        }
    }

    lateinit var rootView: View

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var paymentHistoryPresenter: PaymentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_history)
        val appComponent = AppComponent.AppComponentBuilder()
            .builderContextModule(ContextModule(this))
            .build()
        this.appPreferenceHelper = appComponent.preferenceStore()

        // The presenter must be attached before fetchPayments, because its results come back
        // through this view.
        paymentHistoryPresenter = PaymentPresenterImpl()
        val requestInteractorFactory = RequestInteractorFactory()
        paymentHistoryPresenter = PaymentPresenterImpl(requestInteractorFactory)
        paymentHistoryPresenter.attachView(this)
        paymentHistoryPresenter.attachContext(this)
        findViewById<TextView>(R.id.tv_back).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
        showLoading(true)
        val userRequestParams = UserRequestParams(
            if (appPreferenceHelper.userToken != "") appPreferenceHelper.userToken else appPreferenceHelper.accessToken,
            appPreferenceHelper.user?.id ?: "")

        // Exceptions thrown synchronously by the availability check or by fetchPayments are logged
        // and shown as the generic error dialog instead of crashing onCreate.
        try {
            if (PermissionHelper.isAvailable(this)) paymentHistoryPresenter.fetchPayments(
                userRequestParams)
            else showError(PermissionHelper.unavailableError(this))
        } catch (e: Exception) {
            AppLogger.e("Plataforma", "Error: ", e)
            showError(PermissionHelper.genericError(this))
        }
    }

    /** The view of this screen with the given id (the synthetic view cache's lookup). */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    companion object {
        const val initialTab = 0
    }

    /**
     * Holds fragment instances created up front and keeps fragments and fragmentTitles in step by
     * index; addFragment is the only writer.
     */
    private inner class PaymentHistoryTabAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val fragments: ArrayList<Fragment> = ArrayList()
            val fragmentTitles: ArrayList<String> = ArrayList()

            fun addFragment(fragment: Fragment, title: String) {
                fragments.add(fragment)
                fragmentTitles.add(title)
            }

            override fun getCount(): Int {
                return fragments.size
            }

            /**
             * Only positions below getCount are valid; a higher one throws
             * IndexOutOfBoundsException.
             */
            override fun getPageTitle(position: Int): CharSequence {
                return fragmentTitles[position]
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        }
    }
