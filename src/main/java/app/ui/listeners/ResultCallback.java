/*
 * Loads tickets for the owning SubTabTicketActivity each time a Long arrives, without reading the
 * value itself. It collects the global id, Firebase token, IMEI and an auth token from the
 * preference helper into FirebaseParams. The presenter then loads tickets if PermissionHelper
 * reports the activity available; otherwise the unavailable message is shown.
 */
package app.ui.listeners;

import android.util.Log;

import br.com.renvavex.plataformamobc.ui.fragments.wallet.SubTabTicketActivity;

import util.Checks;

import app.model2.User2;

import app.api.ticket.FirebaseParams;

import app.util.PermissionHelper;

import logging.AppLogger;

import io.reactivex.rxjava3.functions.Consumer;

public final class ResultCallback implements Consumer<Long> {
    public final SubTabTicketActivity activity;

    public ResultCallback(SubTabTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Long result) {
        SubTabTicketActivity owner = this.activity;
        Long value = (Long) result;

        int i = SubTabTicketActivity.DEFAULT_INDEX;
        Checks.checkNotNullParameter(owner, "this$0");

        User2 user = owner.getPreferenceHelper().getUser();
        String str = "";

        // A missing user and a user without a global id both leave the id as the empty string.
        String identifier = user != null ? user.getGlobalId() : null;
        if (identifier != null) {
            str = identifier;
        }

        String sessionKey = owner.getPreferenceHelper().getFirebaseToken();
        String clientKey = owner.getPreferenceHelper().getImei();

        // Falls back to the default token when no token is stored.
        String s = Checks.areEqual(owner.getPreferenceHelper().getUserToken(), "")
                ? owner.getPreferenceHelper().getAccessToken()
                : owner.getPreferenceHelper().getUserToken();

        // The arguments go in as IMEI, auth token, global id and Firebase token, which is not the
        // order they were read.
        FirebaseParams firebaseParams = new FirebaseParams(clientKey, s, str, sessionKey);

        // Only the availability check and the load are guarded, so failures while reading
        // preferences above are not caught here. A caught exception is logged under the tag
        // Plataforma and then reported through showError.
        try {
            PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
            if (permissionHelper.isAvailable(owner)) {
                owner.getTicketPresenter().loadTicket(firebaseParams);
            } else {
                permissionHelper.showUnavailable(owner);
            }
        } catch (Exception e) {
            AppLogger.AppLoggerCompanion companion = AppLogger.companion;
            AppLogger.AppLoggerCompanion companion2 = AppLogger.companion;
            Log.e("Plataforma", "Error: ", e);
            PermissionHelper.INSTANCE.showError(owner);
        }
    }
}
