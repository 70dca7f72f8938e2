package threads;

import sound.SoundPlayer;

/**
 * Plays a sound off the UI thread; kind 3 is the document step hint.
 */
public final class SoundTask implements Runnable {
    public final SoundPlayer player;
    public final int soundResId;
    public final int kind;

    public SoundTask(SoundPlayer player, int soundResId, int kind) {
        this.player = player;
        this.soundResId = soundResId;
        this.kind = kind;
    }

    @Override
    public void run() {
        player.play(soundResId);
    }
}
