/*
 * Opens turn-by-turn navigation to a fixed coordinate in the Google Maps app when the dialog
 * button is clicked.
 */
package app.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class DirectionsClickListener implements DialogInterface.OnClickListener {

    public final double latitude;
    public final double longitude;
    public final Context context;

    public DirectionsClickListener(
            double latitude,
            double longitude,
            Context context) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        double latitude = this.latitude;
        double longitude = this.longitude;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        // Coordinates use Double's default text form; for example, -20.3 and -40.3 give
        // google.navigation:q=-20.3,-40.3.
        Uri uri = Uri.parse("google.navigation:q=" + latitude + ',' + longitude);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Because the intent is restricted to the Maps package, startActivity throws
        // ActivityNotFoundException if that app is not installed.
        intent.setPackage("com.google.android.apps.maps");
        context.startActivity(intent);
    }
}
