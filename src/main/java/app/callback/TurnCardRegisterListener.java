/*
 * Click handler for two TurnCardActivity buttons, chosen by kind. Kind 0 opens
 * RegisterCardActivity for a result with request code 2. Any other kind reports payment by boleto
 * by adding extras to the activity's intent and returning it as an OK result.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;

import app.model.PaymentMethod;
import app.model.PaymentType;
import app.payment.Constants;
import app.ui.listeners.CreditCardsFragment;
import util.Checks;

public final class TurnCardRegisterListener implements View.OnClickListener {
    public final int kind;
    public final TurnCardActivity activity;

    public TurnCardRegisterListener(TurnCardActivity turnCardActivity, int i) {
        this.kind = i;
        this.activity = turnCardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TurnCardActivity this$0;
        switch (this.kind) {
            case 0:
                this$0 = this.activity;
                int i = TurnCardActivity.DEFAULT_TURN;
                Checks.checkNotNullParameter(this$0, "this$0");
                // This replaces the activity's own intent. After this branch runs, getIntent
                // returns the RegisterCardActivity intent, so later branches that put result
                // extras into getIntent, such as the boleto one below, write into that replaced
                // intent.
                this$0.setIntent(new Intent(this$0, RegisterCardActivity.class));
                Intent intent = this$0.getIntent();
                CreditCardsFragment.Companion companion = CreditCardsFragment.Companion;
                CreditCardsFragment.Companion companion2 = CreditCardsFragment.Companion;
                // The outcome comes back to the activity's onActivityResult under request code 2.
                this$0.startActivityForResult(intent, 2);
                return;
            default:
                TurnCardActivity this$02 = this.activity;
                int i2 = TurnCardActivity.DEFAULT_TURN;
                Checks.checkNotNullParameter(this$02, "this$0");
                Intent intent2 = this$02.getIntent();
                Constants constants = Constants.INSTANCE;
                intent2.putExtra(Constants.BILLET_KEY, PaymentMethod.BOLETO);
                // Boleto is recorded twice: as a PaymentMethod under BILLET_KEY and as a
                // PaymentType under EXTRA_PAYMENT_KEY.
                this$02.getIntent().putExtra(Constants.EXTRA_PAYMENT_KEY, PaymentType.BILLET);
                this$02.setResult(-1, this$02.getIntent());
                this$02.finish();
                return;
        }
    }
}
