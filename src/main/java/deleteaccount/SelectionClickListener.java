/*
 * Dialog listener whose target object and action both depend on the constructor kind. Kind 0
 * records the chosen index in a shared integer holder. Kind 1 dismisses and moves the ticket
 * screen to a station dialog with an available-bike pending action. Any other kind dismisses and
 * runs a stored lambda.
 */
package deleteaccount;

import android.content.DialogInterface;

import app.model.BikeStatus;
import br.com.renvavex.plataformamobc.ui.fragments.wallet.SubTabTicketActivity;
import kotlin.jvm.internal.Ref.IntRef;
import util.Checks;

public final class SelectionClickListener implements DialogInterface.OnClickListener {
    /**
     * Target must be an IntRef for kind 0, a SubTabTicketActivity for kind 1 and a Function0 for
     * others; a mismatch throws ClassCastException on click.
     */
    public final Object target;
    public final int kind;

    public SelectionClickListener(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            case 0: {
                IntRef position = (IntRef)this.target;
                int n4 = ProfileFragment.DEFAULT_INDEX;
                Checks.checkParameterIsNotNull(position, "$position");
                // The dialog stays open, so each tap overwrites the shared element and the caller
                // reads the last choice, such as 2 after tapping the third item.
                position.element = n;
                return;
            }
            case 1: {
                SubTabTicketActivity subTabTicketActivity = (SubTabTicketActivity)this.target;
                int n2 = SubTabTicketActivity.DEFAULT_INDEX;
                Checks.checkParameterIsNotNull(subTabTicketActivity, "this$0");
                dialogInterface.dismiss();
                // The pending action is set before the station dialog opens, so that dialog's
                // handling can act on it.
                subTabTicketActivity.pendingAction = BikeStatus.AVAILABLE;
                subTabTicketActivity.showStationDialog();
                return;
            }
            default: {
                kotlin.jvm.functions.Function0<?> lambda = (kotlin.jvm.functions.Function0<?>)this.target;
                int n3 = SubTabTicketActivity.DEFAULT_INDEX;
                Checks.checkParameterIsNotNull(lambda, "$lambda");
                // Dismissal happens before the lambda runs, so the lambda sees the dialog already
                // closed.
                dialogInterface.dismiss();
                lambda.invoke();
                return;
            }
        }
    }
}
