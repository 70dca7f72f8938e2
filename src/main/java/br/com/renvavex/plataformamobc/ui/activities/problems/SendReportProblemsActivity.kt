package br.com.renvavex.plataformamobc.ui.activities.problems

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import app.login2.LoginView
import app.model2.ErrorMessage
import app.model2.Item
import app.response.LoginEnvelope
import app.response.StationInsertProblemEnvelope

/**
 * Shows the items chosen on the previous screen; its send button confirms them back to that screen,
 * which sends the report. Every LoginView callback here does nothing.
 */
class SendReportProblemsActivity : BaseActivity(), LoginView {

    companion object {
        val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_report_problem)

        val extras =  intent.extras

        if(extras != null){
            val problemList = extras.getParcelableArrayList<Item>("problemList") as ArrayList<Item>
            // Each description is appended to the title with no separator, in the order received.
            problemList.forEach { item ->
                findViewById<TextView>(R.id.tv_title).append(item.description)
            }
        }

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener { onBackPressed() }
        // Confirms the chosen items: the report screen asks the description and sends the report.
        findViewById<TextView>(R.id.bt_send).setOnClickListener { setResult(RESULT_OK); finish() }
    }

    override fun showError(error: ErrorMessage) {

    }

    override fun showLoading(loading: Boolean) {
    }

    override fun onLoginResponse(response: LoginEnvelope) {

    }

    override fun showSuccess(response: StationInsertProblemEnvelope) {

    }

}
