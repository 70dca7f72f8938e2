/*
 * Forwards a click to the owning CarView's button callback with that car's vehicle, requesting
 * ParkingAction.CADASTRAR for mode 0 and ParkingAction.RENOVAR otherwise.
 */
package app.model2;

import android.view.View;

import app.model.ParkingAction;

public final class ActionClickListener4 implements View.OnClickListener {
    public final int mode;
    public final CarView owner;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CarView carView = owner;
                carView.buttonCallback.onAction(carView.vehicle, ParkingAction.CADASTRAR);
                return;
            }
            // Every mode other than 0 lands here, so any unexpected mode value also requests a
            // renewal.
            default: {
                CarView carView2 = owner;
                carView2.buttonCallback.onAction(carView2.vehicle, ParkingAction.RENOVAR);
                return;
            }
        }
    }

    public ActionClickListener4(CarView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
