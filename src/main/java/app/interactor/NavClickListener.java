/*
 * Click handler for the new purchase screen: kind 0 acts as a back button, and any other value
 * opens card registration for a result.
 */
package app.interactor;

import android.content.Intent;
import android.view.View;

import app.ui.listeners.CreditCardsFragment;
import util.Checks;

import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;

public final class NavClickListener implements View.OnClickListener {
	public final ConfirmNewBuyZaeActivity activity;
	public final int kind;

	public NavClickListener(ConfirmNewBuyZaeActivity confirmNewBuyZaeActivity, int i) {
		this.kind = i;
		this.activity = confirmNewBuyZaeActivity;
	}

	@Override
	public final void onClick(View view) {
		int kind = this.kind;
		ConfirmNewBuyZaeActivity confirmNewBuyZaeActivity = this.activity;
		switch (kind) {
			case 0:
				String str = ConfirmNewBuyZaeActivity.TAG;
				Checks.checkNotNullParameter(confirmNewBuyZaeActivity, "this$0");
				confirmNewBuyZaeActivity.onBackPressed();
				return;
			default:
				String str2 = ConfirmNewBuyZaeActivity.TAG;
				Checks.checkNotNullParameter(confirmNewBuyZaeActivity, "this$0");
				// setIntent replaces the activity's own intent, and getIntent reads it back. After
				// this the activity's getIntent returns the RegisterCardActivity intent, not the
				// one that started it. The result comes back with request code 2.
				confirmNewBuyZaeActivity.setIntent(new Intent(confirmNewBuyZaeActivity, RegisterCardActivity.class));
				Intent intent = confirmNewBuyZaeActivity.getIntent();
				CreditCardsFragment.Companion companion = CreditCardsFragment.Companion;
				confirmNewBuyZaeActivity.startActivityForResult(intent, 2);
				return;
		}
	}
}
