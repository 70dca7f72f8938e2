/*
 * Forwards a CarView click to its buttonCallback with the owner's vehicle: selector 0 requests
 * ATIVAR and any other value requests RENOVAR.
 */
package app.model2;

import android.view.View;

import app.model.ParkingAction;

public final class ActivationClickListener implements View.OnClickListener {
  /**
   * Only 0 is special; every other value takes the RENOVAR branch.
   */
  public final int selector;
  public final CarView owner;

  public ActivationClickListener(CarView owner, int selector) {
    this.selector = selector;
    this.owner = owner;
  }

  @Override public void onClick(final View view) {
    switch (selector) {
      case 0:
        owner.buttonCallback.onAction(owner.vehicle, ParkingAction.ATIVAR);
        return;
      default:
        owner.buttonCallback.onAction(owner.vehicle, ParkingAction.RENOVAR);
        return;
    }
  }
}
