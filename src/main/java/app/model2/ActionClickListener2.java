/*
 * Routes seven kinds of click through one listener: the selector chosen at construction picks a
 * branch, target is cast to the owning view, adapter or activity, and payload to the item the
 * click concerns. Branches forward an item to a callback, show a help dialog, post a chat message,
 * or close a preview screen with a result. Each cast only succeeds when the constructor got the
 * target and payload types that the selector expects, so a mismatch fails with ClassCastException
 * at click time rather than at construction.
 */
package app.model2;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity;

import com.dorlemex.documentdetector.PreviewActivity;

import app.adapter.ChatAdapter;
import app.ui.dialog.DialogButtonListener;
import app.adapter.ZaeRateAdapter2;

import app.adapters.VehicleAdapter2;

import app.model.ParkingAction;

import analytics.AnalyticsTracker;

import analytics.Analytics;

import tracking.AnalyticsEvent;

import network.StartEvent;

import telemetry.payload.StatusPayload;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import form.FormRequest;

import java.util.Map;
import java.util.Objects;

import util.Checks;

public final class ActionClickListener2 implements View.OnClickListener {
  /**
   * Picks the branch in onClick: 0 to 5 are explicit cases and every other value runs the default
   * branch.
   */
  public final int selector;
  public final Object target;
  public final Object payload;

  public ActionClickListener2(Object target, Object payload, int selector) {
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
        bikeView.buttonCallback.onError(ticket, ParkingAction.UNLOCK);
        break;
      }
      case 1: {
        ZaeRateAdapter2 adapter = (ZaeRateAdapter2) target;
        Rate rate = (Rate) payload;
        int viewType = ZaeRateAdapter2.ZaeRateViewHolder.VIEW_TYPE;
        Checks.checkParameterNotNull(adapter, "this$0");
        Checks.checkParameterNotNull(rate, "$zaeRate");
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        String title = adapter.context.getString(R.string.ajuda);
        builder.setTitle(title);
        String help = rate.getHelp();
        builder.setMessage(help);
        builder.setPositiveButton(adapter.context.getString(R.string.ok), DialogButtonListener.DISMISS_DEFAULT);
        builder.show();
        break;
      }
      // Unlike the other branches, a null payload is accepted here, and the dialog is then built
      // with a null title and message.
      case 2: {
        ConfirmBuyZaeActivity activity = (ConfirmBuyZaeActivity) target;
        ScreenLanguages bikeItem = (ScreenLanguages) payload;
        String tag = ConfirmBuyZaeActivity.TAG;
        Checks.checkParameterNotNull(activity, "this$0");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = bikeItem != null ? bikeItem.getTitle() : null;
        builder.setTitle(title);
        String message = bikeItem != null ? bikeItem.getDescription() : null;
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.ok), DialogButtonListener.DISMISS_DEFAULT);
        builder.show();
        break;
      }
      // Sends the text typed in edt_message as a chat message: it is added to the list first, then
      // the input is cleared, the list scrolls to the end and the request goes to the view model.
      case 3: {
        ChatBotActivity activity = (ChatBotActivity) target;
        RecyclerView recyclerView = (RecyclerView) payload;
        int chatBotCode = ChatBotActivity.DEFAULT_CODE;
        Checks.checkParameterNotNull(activity, "this$0");
        String text = String.valueOf(((AppCompatEditText) activity.findCachedView(R.id.edt_message)).getText());
        Integer origin = 1;
        Integer status = 0;
        // The local message carries the fixed time label 12:40, origin 1 and status 0 together
        // with the typed text.
        ChatMessage message = new ChatMessage("12:40", text, origin, false, status);
        ChatAdapter adapter = activity.adapter;
        // The adapter field may be unset; Checks.throwUninitialized is called and throw null then
        // ensures this branch cannot go on with a null adapter.
        if (adapter == null) {
          Checks.throwUninitialized("adapter");
          throw null;
        }
        adapter.getItems().add(message);
        adapter.notifyDataSetChanged();
        User2 accountInfo = activity.getPreferences().getUser();
        String globalid;
        // Falls back to an empty global id when no user is stored or the user has no global id, so
        // the request map always gets a globalid entry.
        if (accountInfo == null || (globalid = accountInfo.getGlobalId()) == null) {
          globalid = "";
        }
        Object form = FormRequest.Companion;
        Pair[] args = new Pair[4];
        args[0] = new Pair("usertext", text);
        String imei = activity.getPreferences().getImei();
        args[1] = new Pair("imei", imei);
        // Prefers the stored user token; when it equals the empty string, the access token is sent
        // under userToken instead.
        String userToken = Checks.areEqual(activity.getPreferences().getUserToken(), "")
                ? activity.getPreferences().getAccessToken()
                : activity.getPreferences().getUserToken();
        args[2] = new Pair("userToken", userToken);
        args[3] = new Pair("globalid", globalid);
        Map request1 = MapsKt.mapOf(args);
        FormRequest request2 = new FormRequest(request1);
        ((AppCompatEditText) activity.findCachedView(R.id.edt_message)).setText("");
        ChatAdapter adapter3 = activity.adapter;
        if (adapter3 == null) {
          Checks.throwUninitialized("adapter");
          throw null;
        }
        // Scrolls to the last row, clamped at 0: with 5 items the target is 4, and with an empty
        // list it is 0 rather than -1.
        recyclerView.smoothScrollToPosition(Math.max(adapter3.getItemCount() - 1, 0));
        activity.getViewModel().sendMessage(request2);
        break;
      }
      case 4: {
        VehicleAdapter2 adapter = (VehicleAdapter2) target;
        Vehicle vehicle = (Vehicle) payload;
        int defaultValue = VehicleAdapter2.VehicleViewHolder.DEFAULT_VALUE;
        Checks.checkParameterNotNull(adapter, "this$0");
        Checks.checkParameterNotNull(vehicle, "$vehicle");
        adapter.listener.onVehicleDeleted(vehicle);
        break;
      }
      // Closes the document preview with result code 0, Android's RESULT_CANCELED, after tracking
      // PREVIEW_REJECTED; the payload intent is handed back as the result data.
      case 5: {
        PreviewActivity activity = (PreviewActivity) target;
        Intent intent = (Intent) payload;
        int code = PreviewActivity.x;
        Objects.requireNonNull(activity);
        StartEvent startEvent = new StartEvent();
        Analytics.track(AnalyticsEvent.PREVIEW_REJECTED, startEvent);
        int cancelled = 0;
        activity.setResult(cancelled, intent);
        activity.finish();
        break;
      }
      // Any other selector closes the face liveness preview with -1, Android's RESULT_OK, after
      // sending PREVIEW_ACCEPTED through AnalyticsTracker.
      default: {
        com.dorlemex.passivefaceliveness.PreviewActivity activity = (com.dorlemex.passivefaceliveness.PreviewActivity) target;
        Intent intent = (Intent) payload;
        int code = com.dorlemex.passivefaceliveness.PreviewActivity.DEFAULT_VALUE;
        Objects.requireNonNull(activity);
        StatusPayload livenessPayload = new StatusPayload();
        AnalyticsTracker.sendEvent(app.analytics.AnalyticsEvent.PREVIEW_ACCEPTED, livenessPayload);
        int okay = -1;
        activity.setResult(okay, intent);
        activity.finish();
        break;
      }
    }
  }
}
