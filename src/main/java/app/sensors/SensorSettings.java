package app.sensors;

import java.io.Serializable;

/**
 * Base of the per-sensor settings (luminosity, orientation, stability). They travel inside the
 * capture settings in the launching intent, so they are serializable.
 */
public abstract class SensorSettings implements Serializable {
}
