/*
 * Applies a card payment choice from a dialog on one of two purchase screens, picked by kind: 0
 * for ConfirmNewBuyZaeActivity and any other value for the map variant. With a result other than
 * -1, each branch sets the payment type to "C", keeps the option's token, relabels the card line,
 * hands the option to the activity and dismisses. With -1 it shows a select-an-option toast and
 * leaves the dialog open.
 */
package app.interactor;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.model2.PaymentOption;
import util.Checks;
import ui.base.BaseActivity;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity;

public final class PaymentOptionListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final BaseActivity host;
	public final PaymentOption paymentOption;
	/**
	 * Index of the chosen option captured at creation; -1 means no choice was made and takes the
	 * toast path.
	 */
	public final int result;

	public PaymentOptionListener(int result, BaseActivity baseActivity, PaymentOption paymentOption, int i) {
		this.kind = i;
		this.result = result;
		this.host = baseActivity;
		this.paymentOption = paymentOption;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		String str;
		int kind = this.kind;
		// A null token is stored as this empty string, so after a valid choice the token field
		// holds a string.
		String str2 = "";
		int i2 = this.result;
		BaseActivity baseActivity = this.host;
		PaymentOption paymentOption = this.paymentOption;
		if (kind != 0) {
			ConfirmNewBuyZaeMapActivity confirmNewBuyZaeMapActivity = (ConfirmNewBuyZaeMapActivity) baseActivity;
			String str3 = ConfirmNewBuyZaeMapActivity.TAG;
			Checks.checkNotNullParameter(confirmNewBuyZaeMapActivity, "this$0");
			Checks.checkNotNullParameter(paymentOption, "$paymentOption");
			if (i2 != -1) {
				ConfirmNewBuyZaeMapActivity.paymentType = "C";
				str = paymentOption.getToken();
				if (str != null) {
					str2 = str;
				}
				confirmNewBuyZaeMapActivity.cardToken = str2;
				AppCompatImageButton appCompatImageButton = (AppCompatImageButton) confirmNewBuyZaeMapActivity.findCachedView(R.id.tv_arrow_down);
				Checks.checkNotNullExpressionValue(appCompatImageButton, "tv_arrow_down");
				// Only the map variant animates the arrow, calling animateArrow with true and the
				// tv_arrow_down button.
				confirmNewBuyZaeMapActivity.animateArrow(true, appCompatImageButton);
				((TextView) confirmNewBuyZaeMapActivity.findCachedView(R.id.tv_label_card_pay)).setText(paymentOption.getTitle() + " - " + ConfirmNewBuyZaeMapActivity.paymentLabels.get(confirmNewBuyZaeMapActivity.selectedCardType.code));
				confirmNewBuyZaeMapActivity.selectPaymentOption(i2, paymentOption);
				dialogInterface.dismiss();
			} else {
				// The dialog is not dismissed here, so the user can pick again after the toast.
				String string = confirmNewBuyZaeMapActivity.getString(R.string.selecione_opcao);
				Checks.checkNotNullExpressionValue(string, "getString(R.string.selecione_opcao)");
				confirmNewBuyZaeMapActivity.showToast2(confirmNewBuyZaeMapActivity, string, 0);
			}
		} else {
			ConfirmNewBuyZaeActivity confirmNewBuyZaeActivity = (ConfirmNewBuyZaeActivity) baseActivity;
			String str4 = ConfirmNewBuyZaeActivity.TAG;
			Checks.checkNotNullParameter(confirmNewBuyZaeActivity, "this$0");
			Checks.checkNotNullParameter(paymentOption, "$paymentOption");
			if (i2 != -1) {
				ConfirmNewBuyZaeActivity.paymentCode = "C";
				str = paymentOption.getToken();
				if (str != null) {
					str2 = str;
				}
				// This screen keeps the token in reference rather than cardToken, and calls
				// setPaymentOption instead of selectPaymentOption.
				confirmNewBuyZaeActivity.reference = str2;
				((TextView) confirmNewBuyZaeActivity.findCachedView(R.id.tv_label_card_pay)).setText(paymentOption.getTitle() + " - " + ConfirmNewBuyZaeActivity.paymentTypeLabels.get(confirmNewBuyZaeActivity.selectedCardType.code));
				confirmNewBuyZaeActivity.setPaymentOption(i2, paymentOption);
				dialogInterface.dismiss();
			} else {
				String string = confirmNewBuyZaeActivity.getString(R.string.selecione_opcao);
				Checks.checkNotNullExpressionValue(string, "getString(R.string.selecione_opcao)");
				confirmNewBuyZaeActivity.showToast2(confirmNewBuyZaeActivity, string, 0);
			}
		}
	}
}
