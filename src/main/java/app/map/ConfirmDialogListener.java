/*
 * Dialog click handler whose behavior is chosen by mode. With 0 it dismisses the dialog and hides
 * the fragment's progress view. Any other value requests bikes for the fragment's pending station
 * and then dismisses.
 */
package app.map;

import android.content.DialogInterface;
import android.view.View;

import app.model2.CytaDor;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final MapsFragment fragment;
    /**
     * Only 0 is tested; every other value takes the default branch.
     */
    public final int mode;

    public ConfirmDialogListener(MapsFragment fragment, int mode) {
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
                // progressBar may be null, in which case only the dismissal happens.
                View view = fragment.progressBar;
                if (view != null) {
                    view.setVisibility(View.GONE);

                    return;
                }
                break;
            }
            default: {
                MapsFragment fragment = this.fragment;
                MapsFragment.Factory factory = MapsFragment.FACTORY;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // pendingStation is read when the button is clicked; String.valueOf turns its id,
                // or a null in its place, into the text sent with the request.
                CytaDor cytaDor = fragment.pendingStation;
                fragment.sendStationBikeRequest(String.valueOf(cytaDor != null ? cytaDor.getStationId() : null));
                dialogInterface.dismiss();
            }
        }
    }
}
