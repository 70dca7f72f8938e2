/*
 * Click handler for the map purchase screen whose every click is passed on to the activity's back
 * handling, so the button acts like the system back key.
 */
package app.interactor;

import android.view.View;

import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity;

import util.Checks;

public final class BackClickListener implements View.OnClickListener {
	public final ConfirmNewBuyZaeMapActivity activity;
	/**
	 * Selects the branch in onClick: 0 takes one path and any other value takes the other, but
	 * both end in the same onBackPressed call.
	 */
	public final int kind;

	public BackClickListener(ConfirmNewBuyZaeMapActivity confirmNewBuyZaeMapActivity, int i) {
		this.kind = i;
		this.activity = confirmNewBuyZaeMapActivity;
	}

	@Override
	public final void onClick(View view) {
		// Each branch checks that the activity is non-null and then calls onBackPressed, so no
		// click leaves the screen without going through the activity's back logic.
		if (this.kind != 0) {
			ConfirmNewBuyZaeMapActivity confirmNewBuyZaeMapActivity = this.activity;
			String str = ConfirmNewBuyZaeMapActivity.TAG;
			Checks.checkNotNullParameter(confirmNewBuyZaeMapActivity, "this$0");
			confirmNewBuyZaeMapActivity.onBackPressed();
			return;
		}
		ConfirmNewBuyZaeMapActivity confirmNewBuyZaeMapActivity2 = this.activity;
		String str2 = ConfirmNewBuyZaeMapActivity.TAG;
		Checks.checkNotNullParameter(confirmNewBuyZaeMapActivity2, "this$0");
		confirmNewBuyZaeMapActivity2.onBackPressed();
	}
}
