/*
 * Handles two click actions on a CarView. Mode 0 shows or hides the car's map through its maps
 * fragment and flips the ready flag; any other mode requests ParkingAction.DESATIVAR through the
 * button callback.
 */
package app.model2;

import android.view.View;

import app.model.ParkingAction;

public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final CarView owner;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CarView carView = owner;
                // When ready is true, the flag is cleared and the map is hidden. When it is false,
                // the map is shown first and then the flag is set. After each click, ready is true
                // exactly when this listener last showed the map.
                if (carView.ready) {
                    carView.ready = !carView.ready;
                    carView.mapsFragment.hideMap();
                } else {
                    carView.mapsFragment.showMap();
                    carView.ready = !carView.ready;
                }
                return;
            }
            default: {
                CarView carView2 = owner;
                carView2.buttonCallback.onAction(carView2.vehicle, ParkingAction.DESATIVAR);
                return;
            }
        }
    }

    public ToggleClickListener(CarView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
