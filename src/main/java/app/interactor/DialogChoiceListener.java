/*
 * Dialog click handler shared by three screens, with kind selecting how the click is applied. 0
 * picks an alarm value on the map purchase screen, 1 picks a payment method, and any other value
 * submits a typed locker code for unlock on the QR screen. The items object and the host are cast
 * to the types each branch expects, so the constructor arguments must match kind. Results are
 * written to static or instance fields of the host activity.
 */
package app.interactor;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity;
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;

import app.model.PaymentMethod;
import ui.base.BaseActivity;
import util.Checks;

import java.util.ArrayList;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
	public final BaseActivity host;
	public final int kind;
	/**
	 * A list of choices for kinds 0 and 1, and an EditText for other kinds; for the list kinds,
	 * which in onClick indexes into it.
	 */
	public final Object items;

	public DialogChoiceListener(Object obj, BaseActivity baseActivity, int i) {
		this.kind = i;
		this.items = obj;
		this.host = baseActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		int kind = this.kind;
		BaseActivity baseActivity = this.host;
		Object obj = this.items;
		switch (kind) {
			case 0:
				ArrayList arrayList = (ArrayList) obj;
				ConfirmNewBuyZaeMapActivity confirmNewBuyZaeMapActivity = (ConfirmNewBuyZaeMapActivity) baseActivity;
				String str = ConfirmNewBuyZaeMapActivity.TAG;
				Checks.checkNotNullParameter(arrayList, "$alarms");
				Checks.checkNotNullParameter(confirmNewBuyZaeMapActivity, "this$0");
				// which is the tapped row index, and an index outside the list throws from
				// ArrayList.get.
				Object obj2 = arrayList.get(i);
				Checks.checkNotNullExpressionValue(obj2, "alarms[which]");
				// The chosen string is kept in a static field. The label then shows never_alarm
				// for "0", and alarm_with with the value for anything else.
				ConfirmNewBuyZaeMapActivity.lastCardId = (String) obj2;
				((TextView) confirmNewBuyZaeMapActivity.findCachedView(R.id.tv_minutes_alarm)).setText(!Checks.areEqual(ConfirmNewBuyZaeMapActivity.lastCardId, "0") ? confirmNewBuyZaeMapActivity.getString(R.string.alarm_with, ConfirmNewBuyZaeMapActivity.lastCardId) : confirmNewBuyZaeMapActivity.getString(R.string.never_alarm));
				return;
			case 1:
				PaymentsActivity paymentsActivity = (PaymentsActivity) baseActivity;
				ArrayList arrayList2 = (ArrayList) obj;
				String str2 = PaymentsActivity.TAG;
				Checks.checkNotNullParameter(paymentsActivity, "this$0");
				Checks.checkNotNullParameter(arrayList2, "$enums");
				Object obj3 = arrayList2.get(i);
				Checks.checkNotNullExpressionValue(obj3, "enums[which]");
				// This branch updates selectedMethod and does not dismiss the dialog itself.
				paymentsActivity.selectedMethod = (PaymentMethod) obj3;
				Object obj4 = arrayList2.get(i);
				Checks.checkNotNullExpressionValue(obj4, "enums[which]");
				PaymentMethod paymentMethod = (PaymentMethod) obj4;
				return;
			default:
				EditText editText = (EditText) obj;
				QrCodeActivity qrCodeActivity = (QrCodeActivity) baseActivity;
				String str3 = QrCodeActivity.scannedCode;
				Checks.checkNotNullParameter(qrCodeActivity, "this$0");
				String obj5 = editText.getText().toString();
				// The typed code is stored statically before the unlock request. In avulso mode
				// "0" is sent in place of the scanned code.
				QrCodeActivity.extraLockerCode = obj5;
				if (QrCodeActivity.avulsoMode) {
					qrCodeActivity.requestUnlock("0", obj5);
				} else {
					qrCodeActivity.requestUnlock(QrCodeActivity.scannedCode, obj5);
				}
				dialogInterface.dismiss();
				return;
		}
	}

	/**
	 * Constructor fixed to kind 1, the payment-method branch.
	 */
	public DialogChoiceListener(PaymentsActivity paymentsActivity, ArrayList arrayList) {
		this.kind = 1;
		this.host = paymentsActivity;
		this.items = arrayList;
	}
}
