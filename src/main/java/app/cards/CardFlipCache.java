package app.cards;

import java.util.HashMap;
import java.util.Map;

/**
 * Which side each vehicle card shows, by plate (a card without a plate under ""), so a card
 * rebuilt for the same plate can show the side it was turned to.
 */
public final class CardFlipCache {

    public static final Map<String, FlipState> flipStates = new HashMap<>();

    private CardFlipCache() {
    }

    public static final class FlipState {
        public final boolean back;

        public FlipState(boolean back) {
            this.back = back;
        }
    }
}
