/*
 * Handles a CarView click: selector 0 opens StreetViewActivity at the vehicle's last usage
 * coordinates, passed as a LatLng extra named latlng, and any other selector asks the callback for
 * RENOVAR.
 */
package app.model2;

import android.content.Intent;
import android.view.View;

import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity;

import com.google.android.gms.maps.model.LatLng;

import app.model.ParkingAction;

import util.Checks;

public final class StreetViewClickListener implements View.OnClickListener {
  public final int selector;
  public final CarView owner;

  public StreetViewClickListener(CarView owner, int selector) {
    this.selector = selector;
    this.owner = owner;
  }

  @Override public void onClick(final View v) {
    switch (selector) {
      case 0: {
        Usage usage = owner.vehicle.getUsage();
        // Without usage data the click does nothing.
        if (usage != null) {
          double latitude = usage.getLatitude();
          Usage usage1 = owner.vehicle.getUsage();
          Double longitude = null;
          if (usage1 != null) {
            longitude = usage1.getLongitude();
          }
          // Longitude is read from a second getUsage call and is checked with checkNotNull before
          // it is unboxed into the LatLng.
          Checks.checkNotNull(longitude);
          LatLng latLng = new LatLng(latitude, longitude);
          Intent it = new Intent(owner.context, StreetViewActivity.class);
          it.putExtra("latlng", latLng);
          owner.context.startActivity(it);
        }
        return;
      }
      default: {
        owner.buttonCallback.onAction(owner.vehicle, ParkingAction.RENOVAR);
        return;
      }
    }
  }
}
