/*
 * Binder interface type for a listener; it adds no methods to IInterface.
 */
package app.maps.internal;

import android.os.IInterface;

public interface OnCameraMoveStartedListener extends IInterface {
}
