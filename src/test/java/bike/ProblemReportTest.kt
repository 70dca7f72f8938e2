/*
 * Robolectric test that files a station problem report and then reads it back from the account in
 * the simulated backend. ProblemsActivity is built directly rather than from the inbox. Each
 * screen it starts for a result is built from the recorded intent, and its result is fed back with
 * receiveResult. The steps must run in the order shown: category, then item and station number,
 * summary, description dialog and final confirmation.
 */
package bike

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.SendReportProblemsActivity
import app.dialog.ReportProblemsDialog
import android.view.View
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Report a problem with a station (ws37), from the problem list the inbox's REPORT_PROBLEM action opens, through the summary and the description dialog. */
@RunWith(RobolectricTestRunner::class)
class ProblemReportTest {

    /**
     * This helper does not lay the list out, so callers measure and lay it out first; otherwise
     * the lookup returns null and the !! throws.
     */
    private fun row(list: RecyclerView, i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun stationProblemIsReported() {
        val account = BikeApp.loggedInAccount("Bia Estação")
        val problems = Robolectric.buildActivity(ProblemsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ProblemsActivity::class.java)).setup().get()
        val list = problems.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1200)
        // Row 1 is the station category; its button starts ReportProblemsActivity for a result.
        assertEquals("Estação", row(list, 1).findViewById<MaterialButton>(R.id.btn_talk).text.toString())
        row(list, 1).findViewById<MaterialButton>(R.id.btn_talk).performClick()

        val next = shadowOf(problems).nextStartedActivityForResult
        val report = Robolectric.buildActivity(ReportProblemsActivity::class.java, next.intent).setup().windowFocusChanged(true).get()
        assertEquals("Problemas com Estação", report.findViewById<TextView>(R.id.tv_title).text.toString())
        val advance = report.findViewById<MaterialButton>(R.id.btn_advance)
        val items = report.findViewById<RecyclerView>(R.id.rv_list)
        items.measure(0, 0); items.layout(0, 0, 1080, 1200)

        // An item picked without the station number leaves Advance off.
        row(items, 1).findViewById<AppCompatCheckBox>(R.id.chk_report_problem).performClick()
        // Advance needs both a checked item and a station number; typing the number is what turns
        // it on.
        assertFalse(advance.isEnabled)
        report.findViewById<EditText>(R.id.tiedit_number_station).setText("2")
        assertTrue(advance.isEnabled)

        // Advance shows the chosen items; their send button comes back and the description dialog sends the report.
        advance.performClick()
        val summary = shadowOf(report).nextStartedActivityForResult
        val send = Robolectric.buildActivity(SendReportProblemsActivity::class.java, summary.intent).setup().get()
        // The summary shows the item checked on row 1; its send button sets the result that the
        // report screen receives.
        assertEquals("Totem apagado", send.findViewById<TextView>(R.id.tv_title).text.toString())
        send.findViewById<View>(R.id.bt_send).performClick()
        shadowOf(report).receiveResult(summary.intent, shadowOf(send).resultCode, shadowOf(send).resultIntent)
        BikeApp.idle()
        // The returned result makes the report screen add its description dialog under the tag
        // "report"; the cast throws if that dialog is missing.
        val describe = report.supportFragmentManager.findFragmentByTag("report") as ReportProblemsDialog
        describe.requireView().findViewById<EditText>(R.id.edt_description).setText("Totem sem luz")
        describe.requireView().findViewById<View>(R.id.btn_yes).performClick()
        BikeApp.idle()
        assertEquals(1, account.problems.size)
        // Exactly one report is stored: it must begin with the typed station and contain the
        // description.
        assertTrue(account.problems[0], account.problems[0].startsWith("estação 2") && account.problems[0].contains("12 Totem sem luz"))
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        // Confirming the last dialog finishes the report screen with RESULT_OK.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        BikeApp.idle()
        assertTrue(report.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(report).resultCode)
    }
}
