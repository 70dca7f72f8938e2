/*
 * Handles two click actions selected by mode. Mode 0 flips a bike card to its back face and
 * records that state under the card's key in a shared cache. Any other mode toggles an
 * irregularity row's detail section open or closed. The four stored objects are cast on each click
 * to the types that the mode needs.
 */
package app.model2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import br.com.renvavex.bikevitoria.R;
import app.adapters.IrregularityAdapter;

public final class AnimatedToggleClickListener implements View.OnClickListener {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object firstArg;
    public final /* synthetic */ Object secondArg;
    public final /* synthetic */ Object thirdArg;

    public /* synthetic */ AnimatedToggleClickListener(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.mode = i;
        this.owner = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
        this.thirdArg = obj4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Starts at VISIBLE, which is 0, so the details are shown unless the row is currently
        // open.
        int i = 0;
        switch (this.mode) {
            case 0:
                BikeView bikeView = (BikeView) this.owner;
                View viewBack = (View) this.firstArg;
                View viewFront = (View) this.secondArg;
                String str = (String) this.thirdArg;
                Animation animation = bikeView.getCardFlipAnimation();
                // A null key is stored as "", so all cards without a key share one cache entry.
                if (str == null) {
                    str = "";
                }
                viewBack.setAnimation(animation);
                viewBack.setVisibility(View.VISIBLE);
                viewFront.setVisibility(View.GONE);
                animation.start();
                app.payment.Constants flipState = app.payment.Constants.INSTANCE;
                // true marks the card as showing its back face; the front-flip listeners store
                // false under the same key.
                app.payment.Constants.timerCache.put(str, new app.payment.Constants.FlagHolder(true));
                return;
            default:
                IrregularityAdapter.IrregularityViewHolder holder = (IrregularityAdapter.IrregularityViewHolder) this.owner;
                Vehicle vehicle = (Vehicle) this.firstArg;
                IrregularityAdapter screen = (IrregularityAdapter) this.secondArg;
                Layout2 layout = (Layout2) this.thirdArg;
                int viewType = IrregularityAdapter.IrregularityViewHolder.viewType;
                // All reads of openDetail up to the final setter see the state from before the
                // click. Example: with openDetail true, the details become GONE, the label shows
                // the layout's detail text, the arrow points down, and openDetail then becomes
                // false.
                if (vehicle.getOpenDetail()) {
                    i = View.GONE;
                }
                holder.getDetailsLayout().setVisibility(i);
                holder.getDetailText().setText(vehicle.getOpenDetail() ? layout.getDetailText() : screen.getContext().getString(R.string.ocultar));
                holder.getDetailText().setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, vehicle.getOpenDetail() ? compat.ResourceLoader.Drawables.load(screen.getContext(), R.drawable.ic_arrow_down_24) : compat.ResourceLoader.Drawables.load(screen.getContext(), R.drawable.ic_arrow_up_24), (Drawable) null);
                // The flag is flipped last, so the next click reverses exactly what this one did.
                vehicle.setOpenDetail(!vehicle.getOpenDetail());
                return;
        }
    }
}
