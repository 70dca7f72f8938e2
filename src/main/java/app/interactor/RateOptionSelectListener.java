/*
 * Fills the new purchase screen's rate list when a button in the rate toggle group fires. It walks
 * from the selected payment option to the RatesOption at the given index and replaces the
 * adapter's rates with that option's list. A null at any step leaves the list unchanged.
 */
package app.interactor;

import app.adapter.ZaeRateAdapter2;
import app.model2.Rate;
import app.model2.RatesOption;
import app.model2.PaymentOption;
import util.Checks;

import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity;

import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.ArrayList;
import java.util.List;

public final class RateOptionSelectListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
	public final ConfirmNewBuyZaeActivity activity;

	public RateOptionSelectListener(ConfirmNewBuyZaeActivity confirmNewBuyZaeActivity) {
		this.activity = confirmNewBuyZaeActivity;
	}

	@Override
	public final void onButtonChecked(MaterialButtonToggleGroup group, int index, boolean isChecked) {
		ConfirmNewBuyZaeActivity activity = this.activity;
		String tag = ConfirmNewBuyZaeActivity.TAG;
		Checks.checkNotNullParameter(activity, "this$0");
		// The callback's int argument is used directly as a position in ratesOptions, and a value
		// past the end throws from get.
		PaymentOption paymentOption = activity.selectedPayment;
		if (paymentOption != null) {
			List<RatesOption> ratesOptions = paymentOption.getRatesOption();
			if (ratesOptions != null) {
				RatesOption ratesOption = ratesOptions.get(index);
				if (ratesOption != null) {
					ArrayList<Rate> rates = ratesOption.getRates();
					if (rates != null) {
						ZaeRateAdapter2 adapter = activity.rateAdapter;
						if (adapter == null) {
							// A missing adapter throws an uninitialized-property error instead of
							// being skipped.
							Checks.throwUninitializedPropertyAccessException("rateOptionAdapter");
							throw null;
						}
						// Clearing and adding in place keeps the list object the adapter already
						// holds, and notifyDataSetChanged then redraws all rows.
						adapter.zaeRates.clear();
						adapter.zaeRates.addAll(rates);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
