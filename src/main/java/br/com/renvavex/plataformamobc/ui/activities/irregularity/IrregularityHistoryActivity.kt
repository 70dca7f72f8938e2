/*
 * Loads and lists the user's irregularity history, with pull-to-refresh. onCreate injects
 * dependencies, attaches this activity to the presenter, sets the toolbar title and calls
 * loadHistory, which onRefresh calls again on each swipe. Results arrive through the
 * IrregularityView callbacks: setLoading toggles the progress overlay, showError opens a dialog,
 * and showReport fills the list or shows the empty panel. Tapping an entry opens
 * IrregularityHistoryDetailActivity with that entry and the current toolbar title.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.adapter.IrregularityHistoryAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import app.adapters.SpacingItemDecoration
import app.di.component.AppComponent as DaggerAppComponent
import app.payment.UiHelpers.Companion.helper as ViewHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_irregularity_history.*
import app.model2.ErrorMessage
import app.model2.IrregularityHistory
import app.model2.ScreenLanguages
import context.ContextModule
import navigation.FragmentNavigator
import app.parse.PreferenceStore
import irregularity.presenter.IrregularityPresenter
import irregularity.presenter.IrregularityView
import app.request3.RequestParams
import app.response.IrregularityHistoryResponse
import app.response.IrregularityPaymentResponse
import app.response.IrregularityResponse
import app.util.PermissionHelper

class IrregularityHistoryActivity : BaseActivity(),
    IrregularityView,
    SwipeRefreshLayout.OnRefreshListener,
  IrregularityHistoryAdapter.OnCancelClickListener{

  lateinit var adapter: IrregularityHistoryAdapter
  /**
   * Screen-language entry named BUTTON_IRREGULARITY_HISTORY; null when no entry matches or no list
   * is stored. Its title feeds the toolbar.
   */
  var historyButton: ScreenLanguages? = null
  /**
   * Assigned in onCreate before loadHistory runs; showReport and onCancel both read it.
   */
  lateinit var toolbar: ActionBar

  @Inject
  lateinit var presenter: IrregularityPresenter
  @Inject
  lateinit var appPreferenceHelper: PreferenceStore

  companion object {
    const val ZERO = 0
  }

  override fun onDestroy() {
    // Pairs with attachView in onCreate, so the presenter stops holding this activity once it is
    // destroyed.
    presenter.clearView()
    super.onDestroy()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.setContentView(R.layout.activity_irregularity_history)
    // Must run before presenter and appPreferenceHelper are read below, because reading either
    // lateinit field earlier throws.
    DaggerAppComponent.builder().contextModule(ContextModule(this)).build().inject(this)

    presenter.attachView(this)
    presenter.attachContext(this)
    swipeRefreshLayout.setOnRefreshListener(this)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    historyButton = appPreferenceHelper.screenLanguages?.find { it.name == "BUTTON_IRREGULARITY_HISTORY" }

    // The configured button title wins; without it the bundled string resource is used.
    toolbar = FragmentNavigator.setupToolbar(
      this,
      historyButton?.title ?: this.getString(R.string.irregularidade_historico)
    )

    this.loadHistory()
  }

  override fun showError(error: ErrorMessage) {
    // The refresh spinner is stopped after a two-second delay instead of at once.
    Handler().postDelayed({ swipeRefreshLayout.isRefreshing = false }, 2000L)

    // Turns touch back on for the window in case FLAG_NOT_TOUCHABLE was set, so the dialog can be
    // dismissed.
    this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    val builder = ViewHelper.buildErrorDialog(this, error)
    // Shown unless the screen is finishing, also before the window first has focus.
    if (!this.isFinishing) {
      builder.show()
    }
  }

  override fun setLoading(loading: Boolean) {
    if (loading) {
      progressBarLayout.visibility = View.VISIBLE
    } else {
      progressBarLayout.visibility = View.GONE
    }
  }

  override fun showStatus(response: IrregularityPaymentResponse) {
  }

  override fun showReport(response: IrregularityHistoryResponse) {
    Handler().postDelayed({ swipeRefreshLayout.isRefreshing = false }, 2000L)

    val browseResponse = response.historyResponse

    // An empty (not missing) screen title falls back to the configured button title
    val title = if (browseResponse != null && browseResponse.screenTitle?.isEmpty() == true) historyButton?.title else browseResponse?.screenTitle
    // If historyResponse is null or its screenTitle is null, the toolbar title becomes null.
    toolbar.title = title
    // A null or false hasIrregularity takes the empty-state branch.
    if (browseResponse?.hasIrregularity == true) {
      cl_list.visibility = View.VISIBLE
      cl_no_irregularity?.visibility = View.GONE
      // When the list is null, the list panel is still shown but the adapter and cl_resume are
      // left unchanged.
      browseResponse.irregularitiesList?.let {
        adapter = IrregularityHistoryAdapter(this, it, this)
        rv_list?.adapter = adapter
        // showReport runs again on every refresh, so the spacing decoration is added only when
        // none is present, to keep it from stacking.
        if (rv_list?.itemDecorationCount == ZERO) rv_list?.addItemDecoration(SpacingItemDecoration(8))
        rv_list?.itemAnimator = DefaultItemAnimator()
        rv_list?.setHasFixedSize(true)
        rv_list?.layoutManager =
          LinearLayoutManager(
            this@IrregularityHistoryActivity
          )
        cl_resume?.visibility = View.VISIBLE
      }
    } else {
      cl_list?.visibility = View.GONE
      cl_resume?.visibility = View.GONE
      cl_no_irregularity?.visibility = View.VISIBLE
    }
  }

  override fun showDetail(response: IrregularityResponse) {
  }

  /**
   * Despite its name, this callback opens the detail screen. It passes the toolbar title so both
   * screens show the same title.
   */
  override fun onCancel(irregularity: IrregularityHistory) {
    val intent = Intent(this@IrregularityHistoryActivity, IrregularityHistoryDetailActivity::class.java)
    intent.putExtra("IrregularityHistoryExtra", irregularity)
    intent.putExtra("titleExtra", toolbar.title)
    startActivity(intent)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        finish()
        return true
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onRefresh() {
    loadHistory()
  }

  fun loadHistory() {
    // With no stored user, an empty user id is sent.
    val userId = appPreferenceHelper.user?.userId ?: ""
    var token = appPreferenceHelper.userToken

    // Falls back to accessToken only when userToken is exactly empty.
    if (token == "") {
      token = appPreferenceHelper.accessToken
    }

    val params = RequestParams(token, userId)

    try {
      // Sends the request only when the permissions are granted; otherwise the permission error
      // dialog is shown.
      if (PermissionHelper.hasPermissions(this)) {
        presenter.requestIssueStatus(params)
      } else {
        showError(PermissionHelper.permissionError(this))
      }
    } catch (e: Exception) {
      Log.e("Plataforma", "Error: ", e)
      showError(PermissionHelper.defaultError(this))
    }
  }
}
