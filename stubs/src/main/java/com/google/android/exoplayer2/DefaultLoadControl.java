// Stand-in for com.google.android.exoplayer2.DefaultLoadControl (ExoPlayer 2, not served on Maven
// Central): the media is loaded whole when the player prepares.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
