/*
 * Dialog listener whose constructor kind decides both the activity type behind target and the
 * action. Kind 0 treats the clicked item as a photo source choice on the profile editor. Any other
 * kind builds ticket-renewal parameters from the ticket screen's state and stored credentials,
 * then renews only if the permission helper reports the permission as granted. Without it, the
 * listener asks for the permission instead. The renewal branch always dismisses the dialog
 * afterwards.
 */
package deleteaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import app.api.ticket.RenewParams;
import app.model2.Ticket;
import app.model2.User2;
import app.util.PermissionHelper;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity;
import br.com.renvavex.plataformamobc.ui.fragments.wallet.SubTabTicketActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;

import logging.AppLogger;
import ui.base.BaseActivity;
import util.Checks;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The cast at click time must match kind: ProfileEditActivity for 0 and SubTabTicketActivity
     * otherwise, or a ClassCastException is thrown.
     */
    public final BaseActivity target;
    public final int kind;

    public DialogClickListener(BaseActivity baseActivity, int n) {
        this.kind = n;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            case 0: {
                ProfileEditActivity profileEditActivity = (ProfileEditActivity)this.target;
                int n2 = ProfileEditActivity.DEFAULT_INDEX;
                // Here n is the chosen list item: 0 opens the gallery picker and 1 opens the
                // camera, each under the activity's own request code so its result handler can
                // tell them apart; any other index does nothing.
                if (n == 0) {
                    profileEditActivity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), profileEditActivity.REQUEST_GALLERY);
                    return;
                }
                if (n != 1) return;
                profileEditActivity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), profileEditActivity.REQUEST_CAMERA);
                return;
            }
            default: {
                SubTabTicketActivity subTabTicketActivity = (SubTabTicketActivity)this.target;
                int n3 = SubTabTicketActivity.DEFAULT_INDEX;
                Checks.checkParameterIsNotNull(subTabTicketActivity, "this$0");
                Ticket ticket = subTabTicketActivity.currentTicket;
                // With no current ticket nothing is renewed, but the dialog is still dismissed
                // below.
                if (ticket != null) {
                    // The switch state becomes the renew flag, sent as the text "true" or "false".
                    boolean bl = ((SwitchMaterial)subTabTicketActivity.findCachedView(R.id.sc_renew_available)).isChecked();
                    User2 user = subTabTicketActivity.getPreferenceHelper().getUser();
                    String globalId;
                    // A missing user or global id is sent as an empty id rather than aborting the
                    // renewal.
                    if (user == null || (globalId = user.getGlobalId()) == null) {
                        globalId = "";
                    }
                    // The stored user token is preferred; only when it equals the empty string is
                    // the auth token sent instead.
                    RenewParams renewParams = new RenewParams(Checks.areEqual(subTabTicketActivity.getPreferenceHelper().getUserToken(), "") ? subTabTicketActivity.getPreferenceHelper().getAuthToken() : subTabTicketActivity.getPreferenceHelper().getUserToken(), globalId, String.valueOf(ticket.getTicketToken()), String.valueOf(bl));
                    try {
                        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                        // Renewal runs only with the permission granted; otherwise the permission
                        // is requested and the user must confirm again afterwards.
                        if (permissionHelper.hasPermission(subTabTicketActivity)) {
                            subTabTicketActivity.getTicketPresenter().renewTicket(renewParams);
                        } else {
                            permissionHelper.requestPermission(subTabTicketActivity);
                        }
                    }
                    catch (Exception exception) {
                        AppLogger.AppLoggerCompanion logger = AppLogger.Companion;
                        AppLogger.AppLoggerCompanion logger2 = AppLogger.Companion;
                        Log.e("Plataforma", "Error: ", exception);
                        PermissionHelper.showError(subTabTicketActivity);
                    }
                }
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
