package app.clicks

import android.view.View

// Placeholder for the excluded app/clicks/ClickDispatcher.java (click dispatcher shared by many screens).
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Case 4 as the real one (zae): the classic parking purchase's payment row opens the payment choice.
        if (kind == 4) (target as br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity).startActivityForResultWithExtras(
            br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity::class.java, app.payment.Constants.CODE_SEVEN,
            android.os.Bundle().apply { putParcelable(app.payment.Constants.EXTRA_RATE, br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity.selectedRate); putBoolean("RemoveBill", false) })
        // Case 10 as the real one (irreg): the irregularity popup's "not now" closes it, cancelled.
        if (kind == 10) (target as br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity).apply {
            findViewById<View>(br.com.renvavex.bikevitoria.R.id.progressBarLayout).visibility = View.VISIBLE
            setResult(0, android.content.Intent())
            finish()
        }
    }
}
