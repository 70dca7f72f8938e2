/*
 * Click handler for the wallet controls of TurnCardActivity, chosen by kind. Kind 0 returns the
 * wallet as the chosen payment type through the activity's intent and closes the activity. Any
 * other kind shows an alert titled with the help string, whose message is the help text of the
 * stored user's wallet, with an OK button.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;

import app.adapter.DismissDialogListener;
import app.model.PaymentType;
import app.payment.Constants;
import util.Checks;
import app.model2.User2;
import app.model2.WalletMobility;

public final class TurnCardWalletHelpListener implements View.OnClickListener {
    public final int kind;
    public final TurnCardActivity activity;

    public TurnCardWalletHelpListener(TurnCardActivity turnCardActivity, int i) {
        this.kind = i;
        this.activity = turnCardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TurnCardActivity this$0 = this.activity;
                int i = TurnCardActivity.DEFAULT_TURN;
                Checks.checkNotNullParameter(this$0, "this$0");
                Intent intent = this$0.getIntent();
                Constants constants = Constants.INSTANCE;
                intent.putExtra(Constants.EXTRA_PAYMENT_KEY, PaymentType.WALLET_RENVAVEX);
                // -1 is RESULT_OK. The launching intent, now carrying the wallet payment type, is
                // returned as the result.
                this$0.setResult(-1, this$0.getIntent());
                this$0.finish();
                return;
            default:
                TurnCardActivity this$02 = this.activity;
                int i2 = TurnCardActivity.DEFAULT_TURN;
                Checks.checkNotNullParameter(this$02, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(this$02);
                String string = this$02.getString(R.string.ajuda);
                builder.setTitle(string);
                User2 user = this$02.getAppPreferenceHelper().getUser();
                String str = null;
                // A missing user, or a user without a wallet, leaves str null, so the dialog shows
                // only its title and button.
                WalletMobility wallet = user != null ? user.getWallet() : null;
                if (wallet != null) {
                    str = wallet.getHelp();
                }
                builder.setMessage(str);
                builder.setPositiveButton(this$02.getString(R.string.ok), DismissDialogListener.DISMISS);
                builder.show();
                return;
        }
    }
}
