/*
 * Lists the problems held in the preference store's bike project and opens the report screen for
 * the one the user taps. onCreate first builds the Dagger component to get the preference helper.
 * It then shows the BUTTON_REPORT_PROBLEMS screen-language texts when that entry exists, wires the
 * SMS support button, and creates the adapter with this activity as its ItemBinder. bindView
 * starts ReportProblemsActivity with the chosen problem parcelled under "problem". When that
 * screen returns RESULT_OK, this screen finishes as well.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import app.adapter.ProblemAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import com.google.android.material.button.MaterialButton
import app.di.module.AppModule
import app.di.component.AppComponent as DaggerAppComponent
import app.binding.ItemBinder
import app.model2.Problem
import context.ContextModule
import app.parse.PreferenceStore as AppPreferenceHelper

class ProblemsActivity : BaseActivity(), ItemBinder<Problem> {

    lateinit var appPreferenceHelper: AppPreferenceHelper
    /**
     * Passed to startActivityForResult in bindView, but onActivityResult never compares against
     * it.
     */
    private val requestCode = 110

    companion object {
        val DEFAULT_VALUE = 0
    }

    override fun updateView(view: View, item: Problem) {
    }

    override fun bindView(view: View, problem: Problem) {
        val intent = Intent(this, ReportProblemsActivity::class.java)
        intent.putExtra("problem", problem)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Any RESULT_OK closes this screen, whatever the requestCode. ReportProblemsActivity sets
     * RESULT_OK only from its success dialog's confirm action, so confirming a sent report closes
     * both screens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_problems)


        // appPreferenceHelper is lateinit, so this block must run before any of the reads below,
        // or they throw UninitializedPropertyAccessException.
        DaggerAppComponent.builder()
                .appModule(AppModule())
                .contextModule(ContextModule(this))
                .build()
                .apply {
                    appPreferenceHelper = preferenceHelper()
                }

        val recyclerView = findViewById<RecyclerView>(R.id.rv_list)

        // The ?. and firstOrNull calls give null when the list is absent or no entry matches. In
        // that case the title and subtitle keep their layout defaults.
        val screenLanguages = appPreferenceHelper.screenLanguages?.firstOrNull { screenLanguage ->
            screenLanguage.name == "BUTTON_REPORT_PROBLEMS"
        }

        if (screenLanguages != null) {
            findViewById<TextView>(R.id.tv_problem_report).text = screenLanguages.title

            findViewById<TextView>(R.id.tv_subtitle).text = screenLanguages.description
        }

        findViewById<MaterialButton>(R.id.btn_talk).setOnClickListener {

            // Opens the platform's messaging composer with ACTION_SENDTO, addressed to the
            // configured support phone.
            val uri = Uri.parse(String.format("smsto: %s", appPreferenceHelper.configuration.supportPhone))

            val it = Intent(Intent.ACTION_SENDTO, uri)
            startActivity(it)
        }

        // The ArrayList constructor copies the project's problems, so the adapter works on its own
        // list.
        val listProblems: ArrayList<Problem> = ArrayList(appPreferenceHelper.bikeProject.problems)

        val adapter = ProblemAdapter(listProblems, this, this)
        recyclerView.adapter = adapter

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener { onBackPressed() }

        recyclerView.setItemAnimator(DefaultItemAnimator())
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(LinearLayoutManager(this))


    }



}
