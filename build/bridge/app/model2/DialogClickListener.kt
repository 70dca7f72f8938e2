package app.model2

import android.view.View
import app.adapters.CreditCardAdapter

// Placeholder for the excluded app/model2/DialogClickListener.java (knots' click dispatcher): lets the video
// instructions screen compile; case 9 (a tap on a saved card) hands the card to the list's listener as the real
// case does; other clicks do nothing until the real dispatcher is in the build.
class DialogClickListener(val target: Any, val payload: Any?, val selector: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (selector == 9) (target as CreditCardAdapter).actionListener.onCardDetails(payload as CreditCard)
        // Case 3 as the real one (irreg): a notice row of the new irregularity screen opens it in detail.
        if (selector == 3) (target as app.adapter.IrregularityAdapter).cancelSelectListener.onIrregularitySelected(payload as IrregularityNew)
        // Case 6 as the real one (irreg): a vehicle card of the irregularity popup pays with its cancel token.
        // Case 11 as the real one (docsdk): accepting the document preview returns its intent with RESULT_OK.
        if (selector == 11) (target as com.dorlemex.documentdetector.PreviewActivity).run { setResult(-1, payload as android.content.Intent); finish() }
        if (selector == 6) (payload as Vehicle).cancelToken?.let {
            (target as br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity).submitRegularization(it)
        }
    }
}
