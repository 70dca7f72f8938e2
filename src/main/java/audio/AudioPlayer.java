package audio;

import android.content.Context;

import sound.SoundPlayer;

/**
 * The liveness SDK's player for its "look at the camera" hint.
 */
public class AudioPlayer extends SoundPlayer {
    public AudioPlayer(Context context) {
        super(context);
    }
}
