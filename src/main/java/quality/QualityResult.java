package quality;

import com.google.gson.annotations.SerializedName;

/**
 * The SDK server's verdict on an uploaded capture: its quality score (compared with the stage's
 * threshold, 1.8 by default) and the document label it read in it ("blank" when none).
 */
public final class QualityResult {
    @SerializedName("score")
    private double score;
    @SerializedName("label")
    private String label;

    public final double getScore() {
        return score;
    }

    public final String getLabel() {
        return label;
    }
}
