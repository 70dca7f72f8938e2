/*
 * Click handler for two TurnCardActivity buttons, chosen by kind. Kind 0 closes the screen without
 * setting a result. Any other kind reports PicPay as the chosen method by adding extras to the
 * activity's own intent and returning that intent as an OK result.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;

import app.model.PaymentMethod;
import app.model.PaymentType;
import app.payment.Constants;
import util.Checks;

public final class TurnCardActionListener implements View.OnClickListener {
    public final int kind;
    public final TurnCardActivity activity;

    public TurnCardActionListener(TurnCardActivity turnCardActivity, int i) {
        this.kind = i;
        this.activity = turnCardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TurnCardActivity activity;
        switch (this.kind) {
            case 0:
                activity = this.activity;
                int DEFAULT_TURN = TurnCardActivity.DEFAULT_TURN;
                Checks.checkNotNullParameter(activity, "this$0");
                // There is no setResult call here, so the caller receives whatever result was set
                // earlier, or the activity's default one.
                activity.finish();
                return;
            default:
                TurnCardActivity this$0 = this.activity;
                int i = TurnCardActivity.DEFAULT_TURN;
                Checks.checkNotNullParameter(this$0, "this$0");
                Intent intent = this$0.getIntent();
                Constants constants = Constants.INSTANCE;
                // The extras go onto the intent the activity was started with, so anything the
                // caller put there travels back with the result.
                intent.putExtra(Constants.PIC_PAY_KEY, PaymentMethod.PICPAY);
                this$0.getIntent().putExtra(Constants.EXTRA_PAYMENT_KEY, PaymentType.PICPAY);
                this$0.setResult(-1, this$0.getIntent());
                this$0.finish();
                return;
        }
    }
}
