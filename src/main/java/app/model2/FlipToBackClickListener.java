/*
 * Flips a bike card to its back face. The back view takes the card's flip animation and becomes
 * visible while the front is hidden, then the shared timer cache stores true under the card's key.
 * This matches mode 0 of AnimatedToggleClickListener.
 */
package app.model2;

import android.view.View;
import android.view.animation.Animation;

public final class FlipToBackClickListener implements View.OnClickListener {
    public final /* synthetic */ BikeView owner;
    public final /* synthetic */ View back;
    public final /* synthetic */ View front;
    public final /* synthetic */ String animationKey;

    public /* synthetic */ FlipToBackClickListener(BikeView bikeView, View view, View view2, String str) {
        this.owner = bikeView;
        this.back = view;
        this.front = view2;
        this.animationKey = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BikeView bikeView = this.owner;
        View viewToFlip = this.back;
        View viewToFlipFront = this.front;
        String str = this.animationKey;
        Animation animation = bikeView.getCardFlipAnimation();
        // A null key becomes "", so cards without a key share a single cache entry.
        if (str == null) {
            str = "";
        }
        // The animation is attached before the view becomes visible and is started last, so the
        // back face animates in as it appears.
        viewToFlip.setAnimation(animation);
        viewToFlip.setVisibility(View.VISIBLE);
        viewToFlipFront.setVisibility(View.GONE);
        animation.start();
        app.payment.Constants flipState = app.payment.Constants.INSTANCE;
        app.payment.Constants.timerCache.put(str, new app.payment.Constants.FlagHolder(true));
    }
}
