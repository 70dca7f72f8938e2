/*
 * Dispatches seven kinds of click by the selector given at construction: bike view actions,
 * cancelling an irregularity, showing rate help, choosing the bonus payment, removing a card, or
 * showing a purchase receipt. Target is cast to the owner and payload to the clicked item, and a
 * pairing that does not match the selector fails with ClassCastException on click.
 */
package app.model2;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;

import app.ui.dialog.DialogButtonListener;
import app.adapter.IrregularityHistoryAdapter;
import app.adapter.ZaeRateAdapter;

import app.adapters.CreditCardAdapter;
import app.adapters.PurchaseAdapter;

import app.model.PaymentType;
import app.model.ParkingAction;

import app.payment.Constants;

import util.Checks;

public final class DispatchClickListener implements View.OnClickListener {
  public final int selector;
  public final Object target;
  public final Object payload;

  public DispatchClickListener(Object target, Object payload, int selector) {
    this.selector = selector;
    this.target = target;
    this.payload = payload;
  }

  @Override public void onClick(View view) {
    switch (selector) {
      case 0: {
        BikeView bikeView = (BikeView) target;
        Ticket ticket = (Ticket) payload;
        Checks.checkParameterNotNull(bikeView, "this$0");
        Checks.checkParameterNotNull(ticket, "$ticket");
        // Both bike branches report through onError, with BUY_PASS for a ticket here and
        // UNLOCK_OUTSIDE for a vehicle below.
        bikeView.buttonCallback.onError(ticket, ParkingAction.BUY_PASS);
        break;
      }
      case 1: {
        BikeView bikeView = (BikeView) target;
        Vehicle vehicle = (Vehicle) payload;
        Checks.checkParameterNotNull(bikeView, "this$0");
        Checks.checkParameterNotNull(vehicle, "$bike");
        bikeView.buttonCallback.onError(vehicle, ParkingAction.UNLOCK_OUTSIDE);
        break;
      }
      case 2: {
        IrregularityHistoryAdapter adapter = (IrregularityHistoryAdapter) target;
        IrregularityHistory irregularity = (IrregularityHistory) payload;
        int viewType = IrregularityHistoryAdapter.IrregularityViewHolder.VIEW_TYPE;
        Checks.checkParameterNotNull(adapter, "this$0");
        Checks.checkParameterNotNull(irregularity, "$irregularity");
        // Forwards the irregularity to the adapter's cancel callback; this listener shows no
        // confirmation itself.
        adapter.onClickCancel.onCancel(irregularity);
        break;
      }
      case 3: {
        ZaeRateAdapter adapter = (ZaeRateAdapter) target;
        Rate rate = (Rate) payload;
        int defaultIndex = ZaeRateAdapter.ZaeRateViewHolder.defaultIndex;
        Checks.checkParameterNotNull(adapter, "this$0");
        Checks.checkParameterNotNull(rate, "$zaeRate");
        // Shows the rate's help text in a dialog with a single OK button that uses the shared
        // dismiss listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        String title = adapter.context.getString(R.string.ajuda);
        builder.setTitle(title);
        String help = rate.getHelp();
        builder.setMessage(help);
        builder.setPositiveButton(adapter.context.getString(R.string.ok), DialogButtonListener.DISMISS_DEFAULT);
        builder.show();
        break;
      }
      // Returns the bonus choice to the caller: the user's bonus text, or null when there is no
      // user, and PaymentType.BONUS are written into the activity's own launch intent, which is
      // then sent back with -1, Android's RESULT_OK.
      case 4: {
        TurnCardActivity activity = (TurnCardActivity) target;
        User2 accountInfo = (User2) payload;
        int defaultTurn = TurnCardActivity.DEFAULT_TURN;
        Checks.checkParameterNotNull(activity, "this$0");
        Intent intent = activity.getIntent();
        Constants constants = Constants.INSTANCE;
        String key = Constants.SENIOR_BONUS_KEY;
        String bonus = accountInfo != null ? accountInfo.getBonusText() : null;
        intent.putExtra(key, bonus);
        Intent intent2 = activity.getIntent();
        String paymentKey = Constants.EXTRA_PAYMENT_KEY;
        intent2.putExtra(paymentKey, PaymentType.BONUS);
        int resultCode = -1;
        // getIntent is called again, so the extras added above are part of the result data.
        Intent data = activity.getIntent();
        activity.setResult(resultCode, data);
        activity.finish();
        break;
      }
      case 5: {
        CreditCardAdapter adapter = (CreditCardAdapter) target;
        CreditCard creditCard = (CreditCard) payload;
        int viewType = CreditCardAdapter.CreditCardViewHolder.viewType;
        Checks.checkParameterNotNull(adapter, "this$0");
        Checks.checkParameterNotNull(creditCard, "$creditCard");
        // Forwards the card to the adapter's removal callback; this listener asks for no
        // confirmation itself.
        adapter.actionListener.onCardRemove(creditCard);
        break;
      }
      // Any selector other than 0 to 5 asks the purchase adapter's listener to show the receipt.
      default: {
        PurchaseAdapter adapter = (PurchaseAdapter) target;
        Purchase purchase = (Purchase) payload;
        int viewType = PurchaseAdapter.PurchaseViewHolder.viewType;
        Checks.checkParameterNotNull(adapter, "this$0");
        Checks.checkParameterNotNull(purchase, "$purchase");
        adapter.onClickPurchase.onShowReceipt(purchase);
        break;
      }
    }
  }
}
