/*
 * Handles two buttons on the ZAE purchase confirmation screen, chosen by kind: 0 opens the rate
 * picker for a result, and any other value continues the purchase. Before continuing, it reads the
 * vehicle's park message through the activity. When that message is flagged, it builds a
 * non-cancelable dialog, stores it on the activity and shows it only if the window has focus.
 * Otherwise it calls proceedToBuy directly.
 */
package app.interactor;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import app.camera2.DispatchingCallback;
import dialog.AlertDialogHelper;
import app.dialog.ConfirmAction;
import app.model2.ParkMessage;
import app.model2.Vehicle;
import app.payment.Constants;
import util.Checks;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity;

public final class BuyZaeClickListener implements View.OnClickListener {
	public final ConfirmBuyZaeActivity activity;
	/**
	 * 0 selects the rate-picker branch and every other value selects the purchase branch.
	 */
	public final int kind;

	public BuyZaeClickListener(ConfirmBuyZaeActivity confirmBuyZaeActivity, int i) {
		this.kind = i;
		this.activity = confirmBuyZaeActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				ConfirmBuyZaeActivity activity = this.activity;
				String tag = ConfirmBuyZaeActivity.TAG;
				Checks.checkNotNullParameter(activity, "this$0");
				// The activate-or-renew flag and the selected vehicle go to the rate screen as
				// extras, and Constants.TYPE_TWO is passed along with them when it is started.
				Bundle bundle = new Bundle();
				bundle.putInt("ATIVAR_RENOVAR", activity.getActivateRenewFlag());
				Constants constants = Constants.INSTANCE;
				bundle.putParcelable(Constants.VEHICLE_KEY, activity.getVehicle());
				activity.startActivityForResultWithExtras(ZaeRateActivity.class, Constants.TYPE_TWO, bundle);
				return;
			}
			default: {
				ConfirmBuyZaeActivity activity = this.activity;
				String tag = ConfirmBuyZaeActivity.TAG;
				Checks.checkNotNullParameter(activity, "this$0");
				Vehicle vehicle = activity.getVehicle();
				String text = null;
				ParkMessage parkMessage;
				Boolean hasMessage;
				// A null vehicle, a null park message and a null flag all end as hasMessage ==
				// null, which skips the dialog and goes straight to proceedToBuy.
				if (vehicle != null && (parkMessage = vehicle.getParkMessage()) != null) {
					hasMessage = parkMessage.getHasMessage();
				} else {
					hasMessage = null;
				}
				if (hasMessage != null) {
					Vehicle vehicle1 = activity.getVehicle();
					ParkMessage parkMessage1;
					Boolean hasMessage1;
					// The flag is fetched again from the activity, and checkNotNull requires it to
					// be non-null at this point; a false flag falls through to proceedToBuy.
					if (vehicle1 != null && (parkMessage1 = vehicle1.getParkMessage()) != null) {
						hasMessage1 = parkMessage1.getHasMessage();
					} else {
						hasMessage1 = null;
					}
					Checks.checkNotNull(hasMessage1);
					// Show the park message before going on with the purchase
					if (hasMessage1) {
						Vehicle vehicle2 = activity.getVehicle();
						ParkMessage parkMessage2;
						String title;
						if (vehicle2 != null && (parkMessage2 = vehicle2.getParkMessage()) != null) {
							title = parkMessage2.getTitle();
						} else {
							title = null;
						}
						// Title and text stay null when the vehicle or message is missing, and the
						// text goes through Html.fromHtml so the message may carry HTML markup.
						Vehicle vehicle3 = activity.getVehicle();
						if (vehicle3 != null) {
							ParkMessage parkMessage3 = vehicle3.getParkMessage();
							if (parkMessage3 != null) {
								text = parkMessage3.getMessage();
							}
						}
						String ok = activity.getString(R.string.ok);
						String cancel = activity.getString(R.string.cancel);
						ConfirmAction cancelAction = ConfirmAction.INSTANCE;
						// OK is wired to a DispatchingCallback built with the activity and the
						// value 7, and Cancel to the shared ConfirmAction instance. This branch
						// does not start the purchase itself, so what happens next is decided by
						// those listeners.
						DispatchingCallback confirmCallback = new DispatchingCallback(activity, 7);
						AlertDialogHelper.CustomDialogBuilderParams builder = new AlertDialogHelper.CustomDialogBuilderParams(activity);
						builder.enableTitle();
						builder.enableMessage();
						builder.setTitle(title);
						builder.setMessage(Html.fromHtml(text));
						builder.setPositiveText(ok);
						builder.setNegativeText(cancel);
						builder.enablePositiveButton();
						builder.enableNegativeButton();
						builder.setPositiveListener(confirmCallback);
						builder.setNegativeListener(cancelAction);
						// Neither back nor a tap outside can close the dialog, so the user has to
						// press one of the two buttons.
						builder.setCancelable(false);
						builder.setCanceledOnTouchOutside(false);
						// The builder is stored on the activity before any show call; without
						// window focus it stays stored and this branch returns without showing
						// anything.
						activity.setAlertDialog(builder);
						if (activity.hasWindowFocus()) {
							AlertDialogHelper.CustomDialogBuilderParams dialog = activity.getAlertDialog();
							if (dialog != null) {
								dialog.show();
								return;
							}
						}
						return;
					}
				}
				// Reached when the flag is missing or false.
				activity.proceedToBuy();
				return;
			}
		}
	}
}
