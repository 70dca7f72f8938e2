package results;

import java.io.Serializable;

/**
 * One captured document side: the local file, the address it was uploaded to, the label the
 * classifier gave it, its quality score and how many retries it took.
 */
public class ImageData implements Serializable {
    public final String imagePath;
    public final String imageUrl;
    public final String label;
    public final Double quality;
    public final Integer attempts;

    public ImageData(String imagePath, String imageUrl, String label, Double quality, int attempts) {
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.label = label;
        this.quality = quality;
        this.attempts = attempts;
    }

    public ImageData(String imagePath, String imageUrl, String label) {
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.label = label;
        this.quality = null;
        this.attempts = null;
    }
}
