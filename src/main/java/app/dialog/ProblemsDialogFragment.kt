/*
 * Lists the problems of the stored bike project in a RecyclerView, with ProblemAdapter holding
 * this fragment as its ItemBinder. When bindView is called, it starts ReportProblemsActivity with
 * that item as "problem" and the fragment's ticket as "ticket". The ticket must come in the
 * arguments under Constants.VEHICLE_KEY, so onCreate must run before any item is bound. The header
 * texts come from the screenLanguages entry named REPORTED_PROBLEM.
 */
package app.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import app.adapter.ProblemAdapter
import app.binding.ItemBinder
import app.model2.ClickHandler2
import app.model2.Problem
import app.model2.Ticket
import app.parse.PreferenceStore
import app.payment.Constants
import app.di.component.AppComponent
import context.ContextModule

class ProblemsDialogFragment : DialogFragment(), ItemBinder<Any> {

  companion object {

  }

  private var problemLists: ArrayList<Problem> = arrayListOf()
  private lateinit var appPreferenceHelper: PreferenceStore
  /**
   * Holds an empty Ticket until onCreate replaces it with the one from the arguments.
   */
  var ticket: Ticket = Ticket()

  override fun bindView(view: View, item: Any) {
    // Every item must be a Problem, or this cast throws ClassCastException.
    val model = item as Problem
    val intent = Intent(requireContext(), ReportProblemsActivity::class.java)
      intent.putExtra("problem", model)
      intent.putExtra("ticket", ticket)
     startActivity(intent)
    }

  override fun updateView(view: View, item: Any) {
      val model = item as Problem
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val appComponent = AppComponent.builder()
      .contextModule(ContextModule(context))
      .build()
    appPreferenceHelper = appComponent.preferenceStore
    // Both !! throw when arguments are missing or hold no parcelable under this key, so the dialog
    // must be created with them.
    ticket = arguments!!.getParcelable(Constants.VEHICLE_KEY)!!
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val adapter = ProblemAdapter(
      ArrayList(getAppPreferenceHelper().bikeProject.problems),
      requireContext(),
      this
    )

    requireView().findViewById<RecyclerView>(R.id.rv_list).apply {
      this.adapter = adapter
      itemAnimator = DefaultItemAnimator()
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(requireContext())
    }

    getAppPreferenceHelper()
      .screenLanguages
      ?.firstOrNull { it!!.name == "REPORTED_PROBLEM" }?.apply {
        requireView().findViewById<TextView>(R.id.tv_problem_report).text = title
        requireView().findViewById<TextView>(R.id.tv_subtitle).text = description
      }

    // The cancel button's listener is a ClickHandler2 made from this fragment and 24.
    requireView().findViewById<Button>(R.id.btn_cancel)?.setOnClickListener(ClickHandler2(
      this, 24))
  }



  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.fragment_problems_dialog, container)


  fun getAppPreferenceHelper(): PreferenceStore {
    return appPreferenceHelper
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
