/*
 * Click handler for two payment buttons of TurnCardActivity, chosen by kind. Both branches tag the
 * activity's own intent with a payment type, hand that intent back as an OK result and finish.
 * Kind 0 reports a credit payment. Any other kind reports Pix and also adds the Pix method under
 * its own key.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;

import app.model.PaymentMethod;
import app.model.PaymentType;
import app.payment.Constants;
import util.Checks;

public final class TurnCardPaymentListener implements View.OnClickListener {
    public final int kind;
    public final TurnCardActivity activity;

    public TurnCardPaymentListener(TurnCardActivity turnCardActivity, int i) {
        this.kind = i;
        this.activity = turnCardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TurnCardActivity activity = this.activity;
                int i = TurnCardActivity.DEFAULT_TURN;
                Checks.checkNotNullParameter(activity, "this$0");
                Intent intent = activity.getIntent();
                Constants constants = Constants.INSTANCE;
                intent.putExtra(Constants.EXTRA_PAYMENT_KEY, PaymentType.CREDIT);
                // -1 is Activity.RESULT_OK. setResult must run before finish for the caller to
                // receive the tagged intent.
                activity.setResult(-1, activity.getIntent());
                activity.finish();
                return;
            default:
                TurnCardActivity activity2 = this.activity;
                int i2 = TurnCardActivity.DEFAULT_TURN;
                Checks.checkNotNullParameter(activity2, "this$0");
                Intent intent2 = activity2.getIntent();
                Constants constants2 = Constants.INSTANCE;
                // The Pix branch sets two extras, while the credit branch sets only the payment
                // type.
                intent2.putExtra(Constants.PIX_KEY, PaymentMethod.PIX);
                activity2.getIntent().putExtra(Constants.EXTRA_PAYMENT_KEY, PaymentType.PIX);
                activity2.setResult(-1, activity2.getIntent());
                activity2.finish();
                return;
        }
    }
}
