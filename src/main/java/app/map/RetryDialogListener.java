/*
 * Dialog click handler chosen by mode. With 0 it dismisses the dialog and ends the fragment's
 * pending vehicle journey, passing true as the second argument. Other values dismiss the dialog
 * and hide the progress view.
 */
package app.map;

import android.content.DialogInterface;
import android.view.View;

import app.model2.Vehicle;

import kotlin.jvm.internal.Intrinsics;

public final class RetryDialogListener implements DialogInterface.OnClickListener {

    public final MapsFragment fragment;
    /**
     * Only 0 is tested; every other value takes the default branch.
     */
    public final int mode;

    public RetryDialogListener(MapsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0: {
                MapsFragment fragment = this.fragment;
                MapsFragment.Factory factory = MapsFragment.FACTORY;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialogInterface.dismiss();
                // If no pending vehicle is set, nothing happens after dismissal.
                Vehicle vehicle = fragment.pendingVehicle;
                if (vehicle != null) {
                    fragment.finishJourney(vehicle, true);
                }
                break;
            }
            default: {
                MapsFragment fragment = this.fragment;
                MapsFragment.Factory factory = MapsFragment.FACTORY;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialogInterface.dismiss();
                // Same steps as ConfirmDialogListener's mode 0; a null progressBar is skipped.
                View view = fragment.progressBar;
                if (view != null) {
                    view.setVisibility(View.GONE);

                }

            }
        }
    }
}
