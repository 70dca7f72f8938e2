/*
 * Common Serializable base type for the capture timing settings held in LivenessConfig's
 * captureSettings field. DelaySettings and PictureTimingSettings extend it.
 */
package app.config;

import java.io.Serializable;

public abstract class BaseSettings implements Serializable {
}
