// Stand-in for com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (ExoPlayer 2, not
// served on Maven Central): the player's track selection is handed one; it measures nothing here.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
