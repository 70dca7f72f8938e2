/*
 * Dialog click handler whose kind picks one of four actions, with target and payload cast per
 * branch. 0 applies an alarm choice on the ZAE confirmation screen and opens a second dialog for a
 * custom value. 1 stores the chosen value in ConfirmNewBuyZaeActivity.installmentCount, and 2
 * loads purchase history for typed text. Any other value ends a journey on the map. kind must
 * match the objects passed in, or the casts throw.
 */
package app.interactor;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.history.PurchaseHistoryFragment;
import app.map.MapsFragment;
import app.model2.Vehicle;
import util.Checks;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity;

import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final Object payload;
	public final Object target;

	public DialogClickListener(Object obj, Object obj2, int i) {
		this.kind = i;
		this.target = obj;
		this.payload = obj2;
	}

	/**
	 * Constructor fixed to kind 1; it puts the activity in target and the list in payload, which
	 * is how case 1 casts them.
	 */
	public DialogClickListener(ArrayList alarms, ConfirmNewBuyZaeActivity activity) {
		this.kind = 1;
		this.payload = alarms;
		this.target = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int kind = this.kind;
		switch (kind) {
			case 0: {
				ConfirmBuyZaeActivity activity = (ConfirmBuyZaeActivity) this.target;
				ArrayList alarms = (ArrayList) this.payload;
				String tag = ConfirmBuyZaeActivity.TAG;
				Checks.checkNotNullParameter(activity, "this$0");
				Checks.checkNotNullParameter(alarms, "$alarms");
				// Option 6 asks for a custom number of minutes
				if (which == 6) {
					// The list dialog is dismissed first, and then a new one with an inflated
					// EditText is built. Its OK button uses CustomAlarmListener to apply the typed
					// value, while Cancelar has no listener.
					dialog.dismiss();
					LayoutInflater layoutInflater = activity.getLayoutInflater();
					Checks.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
					View view = layoutInflater.inflate(R.layout.insert_alarme_personalizavel, null);
					EditText input = (EditText) view.findViewById(R.id.edit_text_insert_personalizavel);
					AlertDialog.Builder builder = new AlertDialog.Builder(activity, 0);
					builder.setTitle("Personalizado");
					builder.setView(view);
					builder.setPositiveButton("Ok", new CustomAlarmListener(input, activity));
					builder.setNegativeButton("Cancelar", null);
					builder.show();
				} else {
					// Any index other than 6 reads the list directly, so which 2 stores
					// alarms.get(2). As elsewhere, "0" shows never_alarm.
					Object alarm = alarms.get(which);
					Checks.checkNotNullExpressionValue(alarm, "alarms[which]");
					ConfirmBuyZaeActivity.alarmMinutes = (String) alarm;
					((TextView) activity.findCachedView(R.id.tv_minutes_alarm))
							.setText(!Checks.areEqual(ConfirmBuyZaeActivity.alarmMinutes, "0")
							? activity.getString(R.string.alarm_with, ConfirmBuyZaeActivity.alarmMinutes)
							: activity.getString(R.string.never_alarm));
				}
				return;
			}
			case 1: {
				ArrayList alarms = (ArrayList) this.payload;
				ConfirmNewBuyZaeActivity activity = (ConfirmNewBuyZaeActivity) this.target;
				String tag = ConfirmNewBuyZaeActivity.TAG;
				Checks.checkNotNullParameter(alarms, "$alarms");
				Checks.checkNotNullParameter(activity, "this$0");
				Object alarm = alarms.get(which);
				Checks.checkNotNullExpressionValue(alarm, "alarms[which]");
				// Same label update as case 0 but with no custom option, so every index must fall
				// inside the list.
				ConfirmNewBuyZaeActivity.installmentCount = (String) alarm;
				((TextView) activity.findCachedView(R.id.tv_minutes_alarm))
						.setText(!Checks.areEqual(ConfirmNewBuyZaeActivity.installmentCount, "0")
						? activity.getString(R.string.alarm_with, ConfirmNewBuyZaeActivity.installmentCount)
						: activity.getString(R.string.never_alarm));
				return;
			}
			case 2: {
				EditText input = (EditText) this.target;
				PurchaseHistoryFragment fragment = (PurchaseHistoryFragment) this.payload;
				int requestCode = PurchaseHistoryFragment.DEFAULT_INDEX;
				Checks.checkNotNullParameter(fragment, "this$0");
				String text = input.getText().toString();
				// Empty text skips loadHistory, but the dialog is dismissed either way.
				if (!(text.length() == 0)) {
					fragment.loadHistory(text);
				}
				dialog.dismiss();
				return;
			}
			default: {
				MapsFragment fragment = (MapsFragment) this.target;
				Vehicle vehicle = (Vehicle) this.payload;
				MapsFragment.Factory factory = MapsFragment.FACTORY;
				Checks.checkNotNullParameter(fragment, "this$0");
				dialog.dismiss();
				// The vehicle is stored on the fragment before finishJourney runs, so
				// pendingVehicle is already set during that call.
				fragment.pendingVehicle = vehicle;
				fragment.finishJourney(vehicle, false);
				return;
			}
		}
	}
}
