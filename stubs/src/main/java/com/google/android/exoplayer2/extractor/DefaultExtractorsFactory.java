// Stand-in for com.google.android.exoplayer2.extractor.DefaultExtractorsFactory (ExoPlayer 2, not
// served on Maven Central): the container formats are not parsed here.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
