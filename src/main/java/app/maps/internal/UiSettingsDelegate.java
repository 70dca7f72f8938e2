/*
 * Declares fixed-value UI setting calls, each switching one map control or gesture to a set state
 * without taking any argument.
 */
package app.maps.internal;

import android.os.IInterface;

public interface UiSettingsDelegate extends IInterface {
    void setCompassEnabledFalse();

    void setCompassEnabledTrue();

    void setTiltGesturesEnabledTrue();

    void setZoomControlsEnabledTrue();

    void setZoomGesturesEnabledFalse();
}
