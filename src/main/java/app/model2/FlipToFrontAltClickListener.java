/*
 * Flips a bike card back to its front face. The front view takes the card's flip animation and
 * becomes visible while the back is hidden, and the shared timer cache stores false under the
 * card's key, undoing what a back flip records.
 */
package app.model2;

import android.view.View;
import android.view.animation.Animation;

public final class FlipToFrontAltClickListener implements View.OnClickListener {
    public final /* synthetic */ BikeView owner;
    public final /* synthetic */ View front;
    public final /* synthetic */ View back;
    public final /* synthetic */ String animationKey;

    public /* synthetic */ FlipToFrontAltClickListener(BikeView bikeView, View view, View view2, String str) {
        this.owner = bikeView;
        this.front = view;
        this.back = view2;
        this.animationKey = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BikeView bikeView = this.owner;
        View viewToFlip = this.front;
        View viewToFlipBack = this.back;
        String str = this.animationKey;
        Animation animation = bikeView.getCardFlipAnimation();
        // A null key is stored as "", the same entry that back flips use for cards without a key.
        if (str == null) {
            str = "";
        }
        viewToFlip.setAnimation(animation);
        viewToFlip.setVisibility(View.VISIBLE);
        viewToFlipBack.setVisibility(View.GONE);
        animation.start();
        app.payment.Constants flipState = app.payment.Constants.INSTANCE;
        // false records the front face, replacing the true written when the card was turned to its
        // back.
        app.payment.Constants.timerCache.put(str, new app.payment.Constants.FlagHolder(false));
    }
}
