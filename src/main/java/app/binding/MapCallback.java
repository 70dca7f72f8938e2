/*
 * Callback with a no-argument reset method and one taking a Position.
 */
package app.binding;

import app.model2.Position;

public interface MapCallback {
    public void onReset();

    public void onAction(Position position);

}
