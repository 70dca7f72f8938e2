package sound;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.LinkedList;

/**
 * Plays the capture SDKs' spoken step hints one after another: a sound asked for while another is
 * playing waits in queue and starts when the current one completes. The screen pauses the player and
 * clears the queue when it goes to the background.
 */
public class SoundPlayer {
    public final Context context;
    public MediaPlayer mediaPlayer;
    public final LinkedList<Integer> queue = new LinkedList<>();

    public SoundPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Plays the raw resource now, or queues it behind the sound that is playing. */
    public synchronized void play(int soundResId) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            queue.add(soundResId);
            return;
        }
        start(soundResId);
    }

    private void start(int soundResId) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, soundResId);
        if (mediaPlayer == null) {
            // the resource could not be opened: nothing to play
            return;
        }
        mediaPlayer.setOnCompletionListener(player -> playNext());
        mediaPlayer.start();
    }

    private synchronized void playNext() {
        Integer next = queue.poll();
        if (next != null) {
            start(next);
        }
    }
}
