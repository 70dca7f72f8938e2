// Stand-in for com.google.android.exoplayer2.util.Util (ExoPlayer 2, not served on Maven Central):
// the one member the video screen reads, the device's API level.
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }
}
