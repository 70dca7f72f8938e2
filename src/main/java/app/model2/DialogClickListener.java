/*
 * Routes twelve kinds of click through one listener: the constructor's selector picks a branch,
 * and target and payload are cast to the types that branch expects. Branches forward an item to an
 * adapter or view callback, show a plain or styled help dialog, submit a regularization, open a
 * browser or video screen, or finish a document preview with a result. A target or payload that
 * does not match the selector fails with ClassCastException on click.
 */
package app.model2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity;
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity;
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity;
import br.com.renvavex.plataformamobc.ui.activities.video.VideoActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

import com.dorlemex.documentdetector.PreviewActivity;

import app.adapter.CytaDorAdapter;
import app.adapter.IrregularityAdapter;
import app.ui.dialog.DialogButtonListener;
import app.adapter.PaymentAdapter;

import app.adapters.CreditCardAdapter;
import app.adapters.PurchaseAdapter;

import app.camera2.DialogStyle;

import app.payment.Constants;

import app.model.ParkingAction;

import compat.Drawables;

import dialog.AlertDialogHelper;

import analytics.Analytics;

import tracking.AnalyticsEvent;

import network.AbortEvent;

import refs.Holder;

import java.util.Objects;

import util.Checks;

public final class DialogClickListener implements View.OnClickListener {
  public final int selector;
  public final Object target;
  public final Object payload;

  public DialogClickListener(Object target, Object payload, int selector) {
    this.selector = selector;
    this.target = target;
    this.payload = payload;
  }

  @Override public void onClick(View view) {
    // Stays null unless case 7 finds a footer URL; cases 5 and 8 also use it as their null
    // fallback.
    String str = null;
    String str4;
    switch (selector) {
      case 0: {
        BikeView bikeView = (BikeView) target;
        Vehicle vehicle = (Vehicle) payload;
        Checks.checkParameterNotNull(bikeView, "this$0");
        Checks.checkParameterNotNull(vehicle, "$bike");
        // Reports the bike through onError with FINISH; the car branch below uses the same kind of
        // callback with an action read from a holder.
        bikeView.buttonCallback.onError(vehicle, ParkingAction.FINISH);
        break;
      }
      case 1: {
        CarView carView = (CarView) target;
        Holder mode = (Holder) payload;
        Checks.checkParameterNotNull(carView, "this$0");
        Checks.checkParameterNotNull(mode, "$mode");
        // The action is read from a shared holder at click time, so whatever ParkingAction was
        // stored there last is reported; a value of any other type fails the cast.
        carView.buttonCallback.onError(carView.vehicle, (ParkingAction) mode.value);
        break;
      }
      case 2: {
        CytaDorAdapter adapter = (CytaDorAdapter) target;
        Position position = (Position) payload;
        int viewType = CytaDorAdapter.CytaDorViewHolder.viewType;
        Checks.checkParameterNotNull(adapter, "this$0");
        Checks.checkParameterNotNull(position, "$cytaDor");
        // Forwards the clicked position to the adapter's listener; this listener shows nothing
        // itself.
        adapter.listener.onAction(position);
        break;
      }
      case 3: {
        IrregularityAdapter adapter = (IrregularityAdapter) target;
        IrregularityNew irregularity = (IrregularityNew) payload;
        int placeholder = IrregularityAdapter.IrregularityViewHolder.placeholder;
        Checks.checkParameterNotNull(adapter, "this$0");
        Checks.checkParameterNotNull(irregularity, "$irregularity");
        adapter.cancelSelectListener.onIrregularitySelected(irregularity);
        break;
      }
      case 4: {
        PaymentAdapter adapter = (PaymentAdapter) target;
        PaymentOption paymentOption = (PaymentOption) payload;
        int viewType = PaymentAdapter.PaymentViewHolder.VIEW_TYPE;
        Checks.checkParameterNotNull(adapter, "this$0");
        Checks.checkParameterNotNull(paymentOption, "$paymentOption");
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        String title = adapter.context.getString(R.string.ajuda);
        builder.setTitle(title);
        String help = paymentOption.getHelp();
        builder.setMessage(help);
        builder.setPositiveButton(adapter.context.getString(R.string.ok), DialogButtonListener.DISMISS_DEFAULT);
        builder.show();
        break;
      }
      // Like case 4, this shows a help dialog, but a null payload is accepted and gives a null
      // title and message.
      case 5: {
        ConfirmNewBuyZaeMapActivity activity = (ConfirmNewBuyZaeMapActivity) target;
        ScreenLanguages bikeItem = (ScreenLanguages) payload;
        String bonusName = ConfirmNewBuyZaeMapActivity.bonusName;
        Checks.checkParameterNotNull(activity, "this$0");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        str4 = bikeItem != null ? bikeItem.getTitle() : null;
        builder.setTitle(str4);
        String message = bikeItem != null ? bikeItem.getDescription() : str;
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.ok), DialogButtonListener.DISMISS_DEFAULT);
        builder.show();
        break;
      }
      case 6: {
        IrregularityPopupActivity activity = (IrregularityPopupActivity) target;
        Vehicle vehicle = (Vehicle) payload;
        int irregularityCode = IrregularityPopupActivity.DEFAULT_CODE;
        Checks.checkParameterNotNull(activity, "this$0");
        Checks.checkParameterNotNull(vehicle, "$vehicle");
        String qrCode = vehicle.getCancelToken();
        // Submits the regularization only when the vehicle has a cancel token; without one the
        // click does nothing.
        if (qrCode != null) {
          activity.submitRegularization(qrCode);
        }
        break;
      }
      case 7: {
        // Here target is the popup screen data and payload is the activity, the reverse of the
        // other branches; a null screen or footer sends a null url.
        BuyPopupScreen buyPopupScreen = (BuyPopupScreen) target;
        StatusBlockActivity statusBlockActivity = (StatusBlockActivity) payload;
        int statusCode = StatusBlockActivity.DEFAULT_CODE;
        Checks.checkParameterNotNull(statusBlockActivity, "this$0");
        if (buyPopupScreen != null) {
          FooterText footerText1 = buyPopupScreen.getFooterText();
          if (footerText1 != null) {
            str = footerText1.getUrl();
          }
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", str);
        Constants constants = Constants.INSTANCE;
        // The url reaches BrowserActivity in the bundle under the key url, and the activity is
        // started with Constants.DIGIT_LIMIT as its flags.
        statusBlockActivity.startActivityWithFlags(BrowserActivity.class, Constants.DIGIT_LIMIT, bundle);
        break;
      }
      case 8: {
        RegistrationInstructionsVideoActivity activity = (RegistrationInstructionsVideoActivity) target;
        Layout2 layout = (Layout2) payload;
        int videoCode = RegistrationInstructionsVideoActivity.DEFAULT_CODE;
        Checks.checkParameterNotNull(activity, "this$0");
        // Starts VideoActivity for a result with the activity's videoRequestCode, passing the
        // layout's video URL as name_video, or null when there is no layout.
        Intent intent = new Intent(activity, VideoActivity.class);
        String urlVideo = layout != null ? layout.getUrlVideo() : str;
        intent.putExtra("name_video", urlVideo);
        int requestCode = activity.videoRequestCode;
        activity.startActivityForResult(intent, requestCode);
        break;
      }
      case 9: {
        CreditCardAdapter adapter = (CreditCardAdapter) target;
        CreditCard creditCard = (CreditCard) payload;
        int viewType = CreditCardAdapter.CreditCardViewHolder.viewType;
        Checks.checkParameterNotNull(adapter, "this$0");
        Checks.checkParameterNotNull(creditCard, "$creditCard");
        adapter.actionListener.onCardDetails(creditCard);
        break;
      }
      case 10: {
        PurchaseAdapter adapter = (PurchaseAdapter) target;
        Purchase purchase = (Purchase) payload;
        int viewType = PurchaseAdapter.PurchaseViewHolder.viewType;
        Checks.checkParameterNotNull(adapter, "this$0");
        Checks.checkParameterNotNull(purchase, "$purchase");
        Context context = adapter.context;
        // The adapter's context must be set; a null context throws IllegalArgumentException before
        // any dialog is built.
        if (context == null) {
          throw new IllegalArgumentException("The context cannot be null.");
        }
        Object lock = Drawables.lock;
        Drawable drawable = Drawables.DrawableLoader.getDrawable(context, R.drawable.ic_alert_message);
        String title = adapter.context.getString(R.string.atencao);
        String help = purchase.getHelp();
        String okLabel = adapter.context.getString(R.string.ok);
        DialogStyle style = DialogStyle.instance;
        AlertDialogHelper.CustomDialogBuilderParams builder = new AlertDialogHelper.CustomDialogBuilderParams(context);
        builder.showIcon();
        builder.showTitle();
        builder.setIcon(drawable);
        builder.setTitle(title);
        // The help text is parsed as HTML, so tags in it are rendered rather than shown as text.
        builder.setMessage(Html.fromHtml(help));
        builder.setPositiveText(okLabel);
        builder.showMessage();
        builder.showPositiveButton();
        builder.style = style;
        // Neither the back key nor a touch outside closes this dialog, so it is closed from its
        // positive button.
        boolean cancelable = false;
        builder.setCancelable(cancelable);
        builder.setCanceledOnTouchOutside(cancelable);
        builder.show();
        break;
      }
      // Any other selector finishes the document preview with -1, Android's RESULT_OK, returning
      // the payload intent after tracking PREVIEW_ACCEPTED with an AbortEvent.
      default: {
        PreviewActivity activity = (PreviewActivity) target;
        Intent intent = (Intent) payload;
        int code = PreviewActivity.x;
        Objects.requireNonNull(activity);
        AbortEvent abortEvent = new AbortEvent();
        Analytics.track(AnalyticsEvent.PREVIEW_ACCEPTED, abortEvent);
        int okay = -1;
        activity.setResult(okay, intent);
        activity.finish();
        break;
      }
    }
  }
}
