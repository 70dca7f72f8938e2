// Stand-in for com.google.android.exoplayer2.SimpleExoPlayer (ExoPlayer 2, not served on Maven
// Central; decoding needs the device's codecs): keeps the play/pause flag and the position, loads
// the prepared media through its data source, and moves the position on with the clock while it
// plays. Nothing is decoded or drawn.
package com.google.android.exoplayer2;

import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;

public class SimpleExoPlayer {

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;

    private boolean playWhenReady;
    private int windowIndex;
    private long basePosition;
    private long playingSince;
    private int playbackState = STATE_IDLE;
    private boolean released;
    private ExtractorMediaSource mediaSource;
    private long mediaBytes;
    private IOException playbackError;

    public SimpleExoPlayer(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                           DefaultLoadControl loadControl) {
    }

    /**
     * Reads the whole media on the calling thread and goes straight to STATE_READY, unlike
     * ExoPlayer, which prepares asynchronously through buffering; a failed load keeps the error
     * here and stays idle.
     */
    public void prepare(ExtractorMediaSource mediaSource) {
        this.mediaSource = mediaSource;
        try {
            mediaBytes = mediaSource.load();
            playbackError = null;
            playbackState = STATE_READY;
            playingSince = SystemClock.elapsedRealtime();
        } catch (IOException e) {
            playbackError = e;
            playbackState = STATE_IDLE;
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        basePosition = getCurrentPosition();
        playingSince = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        basePosition = positionMs;
        playingSince = SystemClock.elapsedRealtime();
    }

    /**
     * Derived from elapsed clock time while playing, not from media actually rendered as in
     * ExoPlayer.
     */
    public long getCurrentPosition() {
        boolean playing = playWhenReady && playbackState == STATE_READY && !released;
        return basePosition + (playing ? SystemClock.elapsedRealtime() - playingSince : 0);
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public IOException getPlaybackError() {
        return playbackError;
    }

    public ExtractorMediaSource getMediaSource() {
        return mediaSource;
    }

    public long getMediaBytes() {
        return mediaBytes;
    }

    public void release() {
        basePosition = getCurrentPosition();
        released = true;
        playbackState = STATE_IDLE;
    }

    public boolean isReleased() {
        return released;
    }
}
