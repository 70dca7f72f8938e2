/*
 * Confirms a choice in a payment-option dialog. When an option index is set, the listener sets the
 * static selected value to "C" and appends to the option's description the label of the activity's
 * selected method. It then returns the option and index to the activity, dismisses the dialog and
 * finishes the activity. With index -1 it only shows a toast asking the user to pick an option.
 */
package app.payments;

import android.content.DialogInterface;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity;

import app.model2.PaymentOption;

public final class PaymentOptionDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final PaymentsActivity activity;
    public final PaymentOption paymentOption;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int index = this.index;
        PaymentsActivity activity = this.activity;
        PaymentOption paymentOption = this.paymentOption;
        String previousValue = PaymentsActivity.selectedOptionValue;
        // An index of -1 means no option was picked, so the dialog stays open and only the toast
        // appears.
        if (index != -1) {
            PaymentsActivity.selectedOptionValue = "C";
            // The label is looked up by selectedMethod.toString() and joined with " - ". For
            // example, a description "Card 1234" becomes "Card 1234 - " followed by that label.
            paymentOption.setDescription(paymentOption.getDescription() + " - " + PaymentsActivity.paymentLabels.get(activity.selectedMethod.toString()));
            activity.returnResult(paymentOption, index);
            dialog.dismiss();
            // The result is handed over before the activity finishes, so it reaches the activity
            // while it is still running.
            activity.finish();
            return;
        }
        String string = activity.getString(R.string.selecione_opcao);
        activity.showToast2(activity, string, 0);
    }

    public PaymentOptionDialogListener(int index, PaymentsActivity activity, PaymentOption paymentOption) {
        this.index = index;
        this.activity = activity;
        this.paymentOption = paymentOption;
    }
}
