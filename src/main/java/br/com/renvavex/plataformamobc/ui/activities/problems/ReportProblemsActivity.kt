/*
 * Lets the user pick items of one problem, enter station and bike numbers, and send a report.
 * onCreate reads the "problem" extra and the optional "ticket" extra, chooses which fields are
 * shown, and attaches text watchers. The adapter, which gets this activity as its ItemBinder,
 * reports picked and dropped items through bindView and updateView. The watchers and these
 * callbacks keep three AtomicBoolean flags that updateAdvanceButton combines to enable the advance
 * button. Advancing opens SendReportProblemsActivity, and an OK result there shows
 * ReportProblemsDialog. sendDescription builds IssueParams and hands them to the presenter, and
 * showSuccess handles the reply.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import app.adapter.ReportProblemAdapter
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.di.component.AppComponent as DaggerAppComponent
import dialogs.ErrorDialogFactory
import app.codec.ViewUtils.setEnabledState
import app.binding.ItemBinder
import app.login2.LoginInteractorImpl
import app.login2.LoginPresenter
import app.login2.LoginPresenterImpl
import app.login2.LoginView
import app.login2.MessageView
import app.dialog.ReportProblemsDialog
import app.model2.ErrorMessage
import app.model2.Item
import app.model2.Problem
import app.model2.Ticket
import context.ContextModule
import app.util.PermissionHelper as ConnectionHelper
import app.parse.PreferenceStore as AppPreferenceHelper
import api.request2.IssueParams
import app.response.LoginEnvelope
import app.response.StationInsertProblemEnvelope
import java.util.concurrent.atomic.AtomicBoolean

class ReportProblemsActivity : BaseActivity(), ItemBinder<Item>, MessageView, LoginView {

    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var presenterProblems: LoginPresenter

    lateinit var adapter: ReportProblemAdapter

    /**
     * Set only when a "ticket" extra arrives. For type 1 problems it drops the station and bike
     * requirements in updateAdvanceButton.
     */
    var hasTicket = false

    /**
     * The picked items, kept without duplicates. They go to the summary screen as "problemList"
     * and supply the ids sent by sendDescription.
     */
    var elements: ArrayList<Item> = ArrayList()
    var problem: Problem? = Problem()
    var ticket: Ticket = Ticket()

    /**
     * Written by the text watchers (stationFilled, bikeFilled) and by bindView and updateView
     * (hasElements), and read only by updateAdvanceButton.
     */
    var stationFilled: AtomicBoolean = AtomicBoolean(false)
    var bikeFilled: AtomicBoolean = AtomicBoolean(false)
    var hasElements: AtomicBoolean = AtomicBoolean(false)

    companion object {
        val DEFAULT_VALUE = 0
        const val SEND_REQUEST = 37
    }

    override fun showError(error: ErrorMessage) {
        // The dialog is skipped when the window lacks focus, for example while another activity or
        // dialog is in front, so such errors are dropped silently.
        if (hasWindowFocus()) {
            ErrorDialogFactory.create(this, error).show()
        }
    }

    override fun showLoading(loading: Boolean) {
        if (loading) {
            findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.progressBar).visibility = View.GONE
        }
    }

    // The fields required to advance depend on the problem type and on whether a ticket was given
    fun updateAdvanceButton() {
        // Example: a type 1 problem with no ticket, station "12", a blank bike field and one
        // picked item leaves the button disabled. Any other type, or a null problem, falls through
        // the when, and the button keeps its last state, which is disabled from onCreate until a
        // branch enables it.
        when (problem?.type) {
            2 -> findViewById<MaterialButton>(R.id.btn_advance)
                    .setEnabledState(stationFilled.get() && hasElements.get())
            1 -> if (hasTicket) {
                findViewById<MaterialButton>(R.id.btn_advance)
                        .setEnabledState(hasElements.get())
            } else {
                findViewById<MaterialButton>(R.id.btn_advance)
                        .setEnabledState(stationFilled.get() && bikeFilled.get() && hasElements.get())
            }
        }
    }

    override fun bindView(view: View, element: Item) {
        // Relies on Item equality, so binding the same item twice keeps a single entry.
        if (!elements.contains(element)) {
            elements.add(element)
        }
        hasElements.set(elements.isNotEmpty())
        updateAdvanceButton()
    }

    override fun sendDescription(description: String) {
        // With no stored user, the id is sent as an empty string.
        val userId = appPreferenceHelper.user?.id ?: ""
        // The ids are joined by List.toString, so ids 3 and 7 are sent as "[3, 7]".
        val elementIds = elements.map { element -> element.id.toString() }
        val token = appPreferenceHelper.userToken
        val ticketCode = ticket.ticketToken!!
        val bikeNumber = findViewById<TextInputEditText>(R.id.tiedit_number_bike).text.toString()
        val stationNumber = findViewById<TextInputEditText>(R.id.tiedit_number_station).text.toString()
        val params = IssueParams(
                token,
                userId,
                ticketCode,
                bikeNumber,
                stationNumber,
                description,
                elementIds.toString()
        )
        // Nothing is sent while offline. Any exception thrown while checking or calling the
        // presenter is logged and shown as the generic error dialog.
        try {
            if (ConnectionHelper.isOnline(this)) {
                presenterProblems.login(params)
            } else {
                showError(ConnectionHelper.offlineError(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(ConnectionHelper.genericError(this))
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy. presenterProblems is set in onCreate, so the lateinit
        // property is initialized by now.
        presenterProblems.clearView()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_problem)

        // This component gets only a ContextModule. appPreferenceHelper must be assigned here
        // before the later reads in this class.
        DaggerAppComponent.builder()
            .contextModule(ContextModule(this))
            .build()
            .apply {
                appPreferenceHelper = preferenceHelper()
            }

        presenterProblems = LoginPresenterImpl()
        presenterProblems = LoginPresenterImpl(LoginInteractorImpl())
        presenterProblems.render(this)
        presenterProblems.attachContext(this)

        val extras = intent.extras

        if (extras != null) {
            // Without extras, problem keeps the default Problem() from its declaration. Either way
            // it must be non-null for the problem!! below.
            problem = extras.getParcelable<Problem>("problem")

            findViewById<TextView>(R.id.tv_title).text =
                    getString(R.string.problemas_com_bicicleta, problem?.name)

            // Type 2 gets a different bike hint, which matches updateAdvanceButton: type 2 never
            // checks bikeFilled.
            if (problem?.type == 2) {
                findViewById<TextInputLayout>(R.id.til_number_bike)
                        .hint = getString(R.string.digite_a_posicao_da_bike_opcional)
            } else {
                findViewById<TextInputLayout>(R.id.til_number_bike)
                        .hint = getString(R.string.digite_a_posicao_da_bike)
            }

            findViewById<TextInputLayout>(R.id.til_number_station).editText
                ?.addTextChangedListener(object : TextWatcher {

                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int,
                                                   count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int,
                                               before: Int, count: Int) {
                        // isNullOrBlank counts whitespace-only input as empty, so "  " leaves the
                        // field unfilled.
                        stationFilled.set(!s.isNullOrBlank())
                        updateAdvanceButton()
                    }
                })

            findViewById<TextInputLayout>(R.id.til_number_bike).editText
                ?.addTextChangedListener(object : TextWatcher {

                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int,
                                                   count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int,
                                               before: Int, count: Int) {
                        bikeFilled.set(!s.isNullOrBlank())
                        updateAdvanceButton()
                    }
                })

            // With a ticket, a type 1 problem hides the cv_board_back card, and any other type
            // hides the bike field.
            if (intent.hasExtra("ticket")) {
                hasTicket = true
                ticket = intent.getParcelableExtra<Ticket>("ticket")!!
                if (problem?.type == 1) {
                    findViewById<MaterialCardView>(R.id.cv_board_back).visibility = View.GONE
                } else {
                    findViewById<TextInputLayout>(R.id.til_number_bike).visibility = View.GONE
                }
            }
        }

        val recyclerView = findViewById<RecyclerView>(R.id.rv_list)

        // The adapter receives a copy of the problem's items and this activity twice, the second
        // time as the ItemBinder whose bindView and updateView track the selection.
        adapter = ReportProblemAdapter(ArrayList(problem!!.items), this, this)

        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        recyclerView.itemAnimator = DefaultItemAnimator()

        recyclerView.setHasFixedSize(true)

        recyclerView.layoutManager = LinearLayoutManager(
                this)

        recyclerView.adapter = adapter

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener { onBackPressed() }

        // The button starts disabled. Only updateAdvanceButton enables it later, once a text
        // change or an item callback satisfies the problem type's rule.
        findViewById<MaterialButton>(R.id.btn_advance).setEnabledState(false)

        findViewById<MaterialButton>(R.id.btn_advance).setOnClickListener {
            val intent = Intent(this, SendReportProblemsActivity::class.java)
            // The current selection is handed to the summary screen. SEND_REQUEST lets
            // onActivityResult recognise its OK result.
            intent.putParcelableArrayListExtra("problemList", elements)
            startActivityForResult(intent, SEND_REQUEST)
        }
    }

    /** Confirmed on the summary screen: the description dialog (ReportProblemsDialog) sends the report. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SEND_REQUEST && resultCode == RESULT_OK) ReportProblemsDialog().show(supportFragmentManager, "report")
    }

    override fun showSuccess(response: StationInsertProblemEnvelope) {
        // Setting RESULT_OK before finishing makes ProblemsActivity finish too.
        val onConfirm = {
            setResult(RESULT_OK)
            finish()
        }
        // A dialog is built only when the response carries an error. Without one, no dialog
        // appears and the screen stays open.
        val dialog = response.stationInsertProblemResponse.error?.let { error -> ErrorDialogFactory.create(this, error) }
        if (dialog != null) {
            dialog.onConfirm = onConfirm
        }
        // The dialog is not shown when the window lacks focus, and then onConfirm never runs.
        if (hasWindowFocus() && dialog != null) {
            dialog.show()
        }
    }

    override fun updateView(view: View, element: Item) {
        // Removing an item that is absent leaves the list unchanged. The flag and the button are
        // still recomputed.
        elements.remove(element)
        hasElements.set(elements.isNotEmpty())
        updateAdvanceButton()
    }

    override fun onLoginResponse(response: LoginEnvelope) {

    }
}
