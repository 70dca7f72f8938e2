package sound;

import android.content.Context;

/**
 * The document detector's player for each document step's audio hint.
 */
public class StepSoundPlayer extends SoundPlayer {
    public StepSoundPlayer(Context context) {
        super(context);
    }
}
