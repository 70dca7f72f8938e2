/*
 * Handles clicks for two unrelated cases chosen by mode, and its three Object fields are cast to
 * different types in each case. Mode 0 flips an active-car card back to its front layout and
 * records in Constants.timerCache, under the car's plate, that the front is showing. Any other
 * mode passes the clicked message row's item view and its InboxMessage to the MessageAdapter's
 * click binder. Because the casts are unchecked, the constructor arguments must match the types
 * that the chosen mode expects, or the click throws ClassCastException.
 */
package app.model2;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import app.adapters.MessageAdapter;
import app.binding.ItemBinder;
import app.payment.Constants;
import br.com.renvavex.bikevitoria.R;
import kotlin.jvm.internal.Ref;

public final class PanelClickListener implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CarView carView = (CarView) first;
                refs.Holder viewRootRef = (refs.Holder) second;
                String plate = (String) third;
                Animation animation = carView.cardFlipAnimation;
                // Both card faces are looked up inside the root view held in the holder's value,
                // so that value must be set before the card can be clicked.
                View frontView = ((ViewGroup) viewRootRef.value).findViewById(R.id.layout_active_car_front);
                View backView = ((ViewGroup) viewRootRef.value).findViewById(R.id.layout_active_car_back);
                // A null plate is stored under the empty-string key, so every car without a plate
                // shares one cache entry.
                String key = plate == null ? "" : plate;
                // The flip animation is attached to the face being revealed, and that face is made
                // visible before the animation starts.
                frontView.setAnimation(animation);
                frontView.setVisibility(View.VISIBLE);
                backView.setVisibility(View.GONE);
                animation.start();
                // Remember that this card now shows its front side
                Constants.timerCache.put(key, new Constants.FlagHolder(false));
                return;
            }
            default: {
                final MessageAdapter messageAdapter = (MessageAdapter) first;
                final MessageAdapter.MessageViewHolder holder = (MessageAdapter.MessageViewHolder) second;
                final InboxMessage inboxMessage = (InboxMessage) third;
                int viewType = MessageAdapter.MessageViewHolder.viewType;
                ItemBinder<InboxMessage> itemBinder = messageAdapter.getClickListener();
                View view2 = holder.itemView;
                // The binder receives the whole row view together with its message, so it decides
                // what the click does.
                itemBinder.bindView(view2, inboxMessage);
                return;
            }
        }
    }

    public PanelClickListener(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
