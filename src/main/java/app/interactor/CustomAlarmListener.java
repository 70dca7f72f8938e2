/*
 * OK handler for the custom alarm dialog: it takes the typed minutes, stores them in the screen's
 * shared static alarmMinutes, refreshes the alarm label and dismisses the dialog.
 */
package app.interactor;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import util.Checks;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity;

public final class CustomAlarmListener implements DialogInterface.OnClickListener {
	public final ConfirmBuyZaeActivity activity;
	public final EditText input;

	public CustomAlarmListener(EditText editText, ConfirmBuyZaeActivity confirmBuyZaeActivity) {
		this.input = editText;
		this.activity = confirmBuyZaeActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		EditText editText = this.input;
		ConfirmBuyZaeActivity confirmBuyZaeActivity = this.activity;
		String str = ConfirmBuyZaeActivity.TAG;
		Checks.checkNotNullParameter(confirmBuyZaeActivity, "this$0");
		String obj = editText.getText().toString();
		// Blank input keeps the previous alarmMinutes, but the label is still redrawn from that
		// value. "0" shows never_alarm, while a value such as "15" shows alarm_with formatted with
		// 15.
		if (!(obj.length() == 0)) {
			ConfirmBuyZaeActivity.alarmMinutes = obj;
		}
		((TextView) confirmBuyZaeActivity.findCachedView(R.id.tv_minutes_alarm))
				.setText(!Checks.areEqual(ConfirmBuyZaeActivity.alarmMinutes, "0")
				? confirmBuyZaeActivity.getString(R.string.alarm_with, ConfirmBuyZaeActivity.alarmMinutes)
				: confirmBuyZaeActivity.getString(R.string.never_alarm));
		dialogInterface.dismiss();
	}
}
