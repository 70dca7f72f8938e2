/*
 * Click handler for the new purchase screen: kind 0 toggles the expandable list panel, and any
 * other value opens the CVV dialog. The toggle flips the activity's isProcessing field, so its
 * value alternates between clicks and decides whether the panel opens or closes. The arrow
 * rotation and the slide animation follow that same state.
 */
package app.interactor;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity;

import util.Checks;

public final class ListExpandListener implements View.OnClickListener {
	public final ConfirmNewBuyZaeActivity activity;
	public final int kind;

	public ListExpandListener(ConfirmNewBuyZaeActivity confirmNewBuyZaeActivity, int i) {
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
				// The buy button and the price are hidden before either direction runs, so
				// collapsing the list leaves them hidden too.
				confirmNewBuyZaeActivity.setBuyButtonVisible(false);
				((TextView) confirmNewBuyZaeActivity.findCachedView(R.id.tv_price_rate)).setVisibility(8);
				// Toggles the flag and expands the list when it becomes true
				if (confirmNewBuyZaeActivity.isProcessing ^= true) {
					((ConstraintLayout) confirmNewBuyZaeActivity.findCachedView(R.id.cl_list)).setVisibility(0);
					((ConstraintLayout) confirmNewBuyZaeActivity.findCachedView(R.id.cl_rate_list)).setVisibility(8);
					((ConstraintLayout) confirmNewBuyZaeActivity.findCachedView(R.id.cl_option_rate)).setVisibility(8);
					((TextView) confirmNewBuyZaeActivity.findCachedView(R.id.tv_price_rate)).setVisibility(8);
					confirmNewBuyZaeActivity.isFinished = false;
					confirmNewBuyZaeActivity.rotate_AntiClockwise((AppCompatImageButton) confirmNewBuyZaeActivity.findCachedView(R.id.tv_arrow_down));
					((ConstraintLayout) confirmNewBuyZaeActivity.findCachedView(R.id.cl_list)).startAnimation(confirmNewBuyZaeActivity.slideUpAnimation);
				} else {
					// Closing rotates the arrow clockwise, starts the slide-down animation and
					// then sets the list to GONE in the same call.
					confirmNewBuyZaeActivity.rotate_Clockwise((AppCompatImageButton) confirmNewBuyZaeActivity.findCachedView(R.id.tv_arrow_down));
					((ConstraintLayout) confirmNewBuyZaeActivity.findCachedView(R.id.cl_list)).startAnimation(confirmNewBuyZaeActivity.slideDownAnimation);
					((ConstraintLayout) confirmNewBuyZaeActivity.findCachedView(R.id.cl_list)).setVisibility(8);
				}
				return;
			default:
				String str2 = ConfirmNewBuyZaeActivity.TAG;
				Checks.checkNotNullParameter(confirmNewBuyZaeActivity, "this$0");
				confirmNewBuyZaeActivity.showCvvDialog();
				return;
		}
	}
}
