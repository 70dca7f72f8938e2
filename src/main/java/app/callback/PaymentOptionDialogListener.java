/*
 * Records the payment method picked in a single-choice dialog. The clicked index selects an entry
 * of options, which becomes the activity's selectedPaymentType, and the index itself is stored in
 * position.
 */
package app.callback;

import android.content.DialogInterface;

import java.util.ArrayList;

import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;

import app.model.PaymentMethod;
import util.Checks;
import refs.Counter;

public final class PaymentOptionDialogListener implements DialogInterface.OnClickListener {
    public final TurnCardActivity activity;
    public final ArrayList options;
    public final Counter position;

    public PaymentOptionDialogListener(TurnCardActivity turnCardActivity, ArrayList arrayList, Counter counter) {
        this.activity = turnCardActivity;
        this.options = arrayList;
        this.position = counter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        TurnCardActivity this$0 = this.activity;
        ArrayList enums = this.options;
        Counter position = this.position;
        int DEFAULT_TURN = TurnCardActivity.DEFAULT_TURN;
        Checks.checkNotNullParameter(this$0, "this$0");
        Checks.checkNotNullParameter(enums, "$enums");
        Checks.checkNotNullParameter(position, "$position");
        // Index i comes straight from the dialog, so options must list the methods in row order. A
        // non-PaymentMethod entry fails at the cast below.
        Object obj = enums.get(i);
        Checks.checkNotNullExpressionValue(obj, "enums[which]");
        this$0.selectedPaymentType = (PaymentMethod) obj;
        // CardTypeDialogListener's confirm branch treats any value other than -1 as a completed
        // choice when it is given this same Counter.
        position.value = i;
    }
}
