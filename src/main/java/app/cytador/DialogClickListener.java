/*
 * Runs one of several dialog click callbacks, chosen by kind, with two untyped slots carrying the
 * objects each callback needs. Kind 0 dismisses the dialog and sends a bike reservation for the
 * chosen activity and position. Kinds 1 and 2 store the tapped payment method on a
 * purchase-confirmation activity and on its class. Any other kind opens a profile screen picked
 * from a shared index. The constructor fixes kind and both slots, so the caller must pass objects
 * of the types the chosen kind casts to, or onClick throws ClassCastException.
 */
package app.cytador;

import android.content.DialogInterface;
import android.util.Log;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity;
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity;
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import app.codec.ViewUtils;

import kotlin.jvm.internal.Ref;

import deleteaccount.ProfileFragment;

import kotlin.jvm.internal.Intrinsics;

import app.model2.Ticket;
import app.model2.Position;
import app.model2.User2;

import app.model.BikeStatus;
import app.model.PaymentMethod;

import app.util.PermissionHelper;

import app.api.ticket.StationTicketParams;
import app.api.ticket.PositionTicketParams;

import logging.AppLogger;
import logging.BaseFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // Selects which of the bundled dialog callbacks this instance runs.
    public final int kind;
    /**
     * Holds the activity for kinds 0 to 2, and a Ref.IntRef holding the chosen row for any other
     * kind.
     */
    public final Object first;
    /**
     * Holds the Position (which may be null) for kind 0, the PaymentMethod list for kinds 1 and 2,
     * and the ProfileFragment otherwise.
     */
    public final Object second;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                ChooseBikeActivity activity = (ChooseBikeActivity) this.first;
                Position position = (Position) this.second;
                ChooseBikeActivity.Companion companion = ChooseBikeActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The dialog is dismissed before any check, so it closes even when the ticket or
                // its token is missing and nothing is sent.
                dialogInterface.dismiss();
                // Any status other than AVAILABLE sends a position reservation below; AVAILABLE
                // sends a station reservation.
                boolean unavailable = activity.ticketEnum != BikeStatus.AVAILABLE;
                Ticket bike = activity.ticket;
                if (bike != null) {
                    String bikeId = bike.getTicketToken();
                    if (bikeId != null) {
                        // With no position, String.valueOf receives null and the request carries
                        // the text "null".
                        String positionValue = String.valueOf(position != null ? position.getPositionNumber() : null);
                        String stationId = activity.stationId;
                        // accordingRate travels as the text "true" or "false" via String.valueOf.
                        boolean confirmed = activity.accordingRate;
                        Intrinsics.checkNotNullParameter(stationId, "stationId");
                        ((MaterialButton) activity.findViewById(R.id.bt_retirar_reservar)).setEnabled(false);
                        MaterialButton materialButton = (MaterialButton) activity.findViewById(R.id.bt_retirar_reservar);
                        Intrinsics.checkNotNullExpressionValue(materialButton, "bt_retirar_reservar");
                        ViewUtils.setEnabledState(materialButton, false);
                        // activity.userId keeps its earlier value when there is no stored user or
                        // the user has no id.
                        User2 user = activity.getPreferenceHelper().getUser();
                        if (user != null) {
                            String userId = user.getUserId();
                            if (userId != null) {
                                activity.userId = userId;
                            }
                        }
                        // An empty selected station id falls back to the default station id. Any
                        // other value, including null, is used as is.
                        String selectedStationId = Intrinsics.areEqual(activity.getPreferenceHelper().getSelectedStationId(), "") ? activity.getPreferenceHelper().getDefaultStationId() : activity.getPreferenceHelper().getSelectedStationId();
                        String stationSuffix = activity.getPreferenceHelper().getStationSuffix();
                        try {
                            PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                            if (permissionHelper.hasPermissions(activity)) {
                                if (unavailable) {
                                    // Both request types take the same seven values in the same
                                    // order; only the presenter call differs.
                                    PositionTicketParams positionTicketParams = new PositionTicketParams(stationSuffix, selectedStationId, activity.userId, bikeId, String.valueOf(confirmed), positionValue, stationId);
                                    activity.getTicketPresenter().reservePosition(positionTicketParams);
                                } else {
                                    StationTicketParams stationTicketParams = new StationTicketParams(stationSuffix, selectedStationId, activity.userId, bikeId, String.valueOf(confirmed), positionValue, stationId);
                                    activity.getTicketPresenter().reserveStation(stationTicketParams);
                                }
                            } else {
                                // Without the permissions checked by PermissionHelper, no request
                                // is sent and an offline error is shown instead.
                                activity.showError(permissionHelper.offlineError(activity));
                            }
                        } catch (Exception e) {
                            AppLogger.AppLoggerCompanion loggerCompanion = AppLogger.Companion;
                            AppLogger.AppLoggerCompanion loggerCompanion2 = AppLogger.Companion;
                            Log.e("Plataforma", "Error: ", e);
                            activity.showError(PermissionHelper.genericError(activity));
                        }
                    }
                }
                return;
            }
            case 1: {
                ConfirmNewBuyZaeActivity activity = (ConfirmNewBuyZaeActivity) this.first;
                ArrayList enums = (ArrayList) this.second;
                String tag = ConfirmNewBuyZaeActivity.TAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(enums, "$enums");
                // i is the tapped row index, used directly as the list index, so the list order
                // must match the dialog's item order.
                Object obj = enums.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "enums[which]");
                activity.selectedCardType = (PaymentMethod) obj;
                Object obj2 = enums.get(i);
                Intrinsics.checkNotNullExpressionValue(obj2, "enums[which]");
                // The same choice is also written to the static cardType, so it stays readable
                // after this activity instance is gone.
                ConfirmNewBuyZaeActivity.cardType = (PaymentMethod) obj2;
                return;
            }
            case 2: {
                ConfirmNewBuyZaeMapActivity activity = (ConfirmNewBuyZaeMapActivity) this.first;
                ArrayList enums = (ArrayList) this.second;
                String tag = ConfirmNewBuyZaeMapActivity.TAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(enums, "$enums");
                Object obj3 = enums.get(i);
                Intrinsics.checkNotNullExpressionValue(obj3, "enums[which]");
                activity.selectedCardType = (PaymentMethod) obj3;
                Object obj4 = enums.get(i);
                Intrinsics.checkNotNullExpressionValue(obj4, "enums[which]");
                // Mirrors kind 1 for the map variant of the purchase-confirmation screen.
                ConfirmNewBuyZaeMapActivity.cardType = (PaymentMethod) obj4;
                return;
            }
            default: {
                Ref.IntRef position = (Ref.IntRef) this.first;
                BaseFragment fragment = (ProfileFragment) this.second;
                int defaultIndex = ProfileFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(position, "$position");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Row 0 opens the profile edit screen; every other index opens the address screen.
                if (position.element == 0) {
                    fragment.launchActivity(ProfileEditActivity.class);
                } else {
                    fragment.launchActivity(ProfileAddressActivity.class);
                }
                return;
            }
        }
    }

    public DialogClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
