/*
 * Handles clicks in TurnCardActivity's card-selection dialog. The kind field picks the behaviour,
 * and the untyped payload and target fields are cast according to kind. Kind 0 is the confirm
 * button: it returns the chosen card and payment type to the caller and closes the activity, or
 * shows a toast if no option has been picked yet. Any other kind is a list-item click, which
 * stores the picked value and its index in two Counter holders.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;

import app.map.MapsFragment;
import app.model.PaymentType;
import app.payment.Constants;
import util.Checks;
import app.model2.CreditCard;
import refs.Counter;

public final class CardTypeDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Counter position;
    /**
     * Typed Object because its type depends on kind: a CreditCard for kind 0 and an ArrayList of
     * numbers otherwise. A mismatch fails at the cast in onClick.
     */
    public final Object payload;
    /**
     * For kind 0 this is the TurnCardActivity that receives the result; otherwise it is the
     * Counter that stores the clicked row index.
     */
    public final Object target;

    public CardTypeDialogListener(Counter counter, Object obj, Object obj2, int i) {
        this.kind = i;
        this.position = counter;
        this.payload = obj;
        this.target = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                Counter position = this.position;
                CreditCard creditCard = (CreditCard) this.payload;
                TurnCardActivity this$0 = (TurnCardActivity) this.target;
                int i2 = TurnCardActivity.DEFAULT_TURN;
                Checks.checkNotNullParameter(position, "$position");
                Checks.checkNotNullParameter(creditCard, "$creditCard");
                Checks.checkNotNullParameter(this$0, "this$0");
                // -1 means no list item has been picked yet. Any index, for example 0 for the
                // first row, lets the result be sent.
                if (position.value != -1) {
                    Intent intent = new Intent();
                    Constants constants = Constants.INSTANCE;
                    intent.putExtra(Constants.CREDIT_CARD_KEY, creditCard);
                    intent.putExtra(Constants.CARD_TYPE_KEY, this$0.selectedPaymentType);
                    intent.putExtra(Constants.EXTRA_PAYMENT_KEY, PaymentType.CARD);
                    // -1 is Activity.RESULT_OK, so the caller's onActivityResult receives the
                    // three extras set above.
                    this$0.setResult(-1, intent);
                    dialogInterface.dismiss();
                    this$0.finish();
                    return;
                }
                String string = this$0.getString(R.string.selecione_opcao);
                Checks.checkNotNullExpressionValue(string, "getString(R.string.selecione_opcao)");
                this$0.showToast2(this$0, string, 0);
                return;
            default:
                Counter selectedCardType = this.position;
                ArrayList enums = (ArrayList) this.payload;
                Counter positionOption = (Counter) this.target;
                MapsFragment.Companion companion = MapsFragment.Companion;
                Checks.checkNotNullParameter(selectedCardType, "$selectedCardType");
                Checks.checkNotNullParameter(enums, "$enums");
                Checks.checkNotNullParameter(positionOption, "$positionOption");
                // The dialog's which index (i) reads enums directly, so enums must follow the
                // order of the dialog rows. The stored Number is narrowed with intValue before it
                // is kept.
                Object obj = enums.get(i);
                Checks.checkNotNullExpressionValue(obj, "enums[which]");
                selectedCardType.value = ((Number) obj).intValue();
                positionOption.value = i;
                return;
        }
    }
}
