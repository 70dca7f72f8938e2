/*
 * Provides two raw comparators that both sort in descending order, one by ScoredLabel score and
 * one by File name.
 */
package app.document.detection;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import kotlin.text.Charsets;

public final class SortComparator implements Comparator {
    public static final SortComparator BY_SCORE = new SortComparator(0);
    public static final SortComparator BY_NAME = new SortComparator(1);
    /**
     * 0 selects score order and any other value selects name order. The compared objects must be
     * of the matching type, or the casts throw ClassCastException.
     */
    public final int order;

    public SortComparator(int order) {
         this.order = order;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch(this.order) {
            case 0:
                // Highest score first
                ScoredLabel firstLabel = (ScoredLabel)first;
                ScoredLabel secondLabel = (ScoredLabel)second;
                // The arguments are reversed for descending order: for scores 0.2 and 0.9,
                // Float.compare(0.9, 0.2) = 1, which places 0.9 first.
                return Float.compare(secondLabel.getScore(), firstLabel.getScore());
            default:
                // File names in descending order
                File firstFile = (File)first;
                File secondFile = (File)second;
                Charset charset = Charsets.UTF_8;
                return secondFile.getName().compareTo(firstFile.getName());
        }
    }
}
