package app.clicks

import android.view.View

// Placeholder for the excluded app/clicks/ClickDispatcher.java (click dispatcher shared by many screens).
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Case 10 as the real one (irreg): the irregularity popup's "not now" closes it, cancelled.
        if (kind == 10) (target as br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity).apply {
            findViewById<View>(br.com.renvavex.bikevitoria.R.id.progressBarLayout).visibility = View.VISIBLE
            setResult(0, android.content.Intent())
            finish()
        }
    }
}
