/*
 * Dispatches clicks for four cases chosen by mode, casting its three Object fields to different
 * types in each case. Mode 0 mirrors PanelClickListener's mode 0: it flips an active-car card to
 * its back layout and records true for the plate in Constants.timerCache. Modes 1 and 2 pass a
 * row's item view and its BikeRide or Option to the owning adapter's click binder. Any other mode
 * delivers a chosen CreditCard from a DismissibleDialogB and then closes the dialog. The result
 * goes either to the target fragment through onActivityResult or to the dialog's ResultCallback.
 * The casts are unchecked, so the arguments must match the chosen mode.
 */
package app.model2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import app.adapters.OptionAdapter2;
import app.adapters.UsageHistoryAdapter;
import app.binding.ItemBinder;
import app.binding.ViewBinder;
import app.callback.ResultCallback;
import app.payment.Constants;
import app.dialog.DismissibleDialogB;
import br.com.renvavex.bikevitoria.R;
import kotlin.jvm.internal.Ref;

public final class SwitchClickListener implements View.OnClickListener {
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
                // The back face is revealed and the front hidden, the reverse of the front-flip
                // listener, so the two listeners toggle the same pair of views.
                View backView = ((ViewGroup) viewRootRef.value).findViewById(R.id.layout_active_car_back);
                View frontView = ((ViewGroup) viewRootRef.value).findViewById(R.id.layout_active_car_front);
                // A null plate maps to the empty-string key, so all plateless cars share one
                // flip-state entry.
                String key = plate == null ? "" : plate;
                backView.setAnimation(animation);
                backView.setVisibility(View.VISIBLE);
                frontView.setVisibility(View.GONE);
                animation.start();
                // Remember that this card now shows its back side
                Constants.timerCache.put(key, new Constants.FlagHolder(true));
                return;
            }
            case 1: {
                final UsageHistoryAdapter usageHistoryAdapter = (UsageHistoryAdapter) first;
                final UsageHistoryAdapter.UsageHistoryViewHolder usageHistoryViewHolder = (UsageHistoryAdapter.UsageHistoryViewHolder) second;
                final BikeRide bikeRide = (BikeRide) third;
                int viewType = UsageHistoryAdapter.UsageHistoryViewHolder.viewType;
                // The adapter's clickListener field is read at click time, so the binder in place
                // at that moment handles the row.
                ViewBinder<BikeRide> viewBinder = usageHistoryAdapter.clickListener;
                View view2 = usageHistoryViewHolder.itemView;
                viewBinder.bindView(view2, bikeRide);
                return;
            }
            case 2: {
                final OptionAdapter2 optionAdapter2 = (OptionAdapter2) first;
                final OptionAdapter2.OptionViewHolder optionViewHolder = (OptionAdapter2.OptionViewHolder) second;
                final Option option = (Option) third;
                int viewType = OptionAdapter2.OptionViewHolder.viewType;
                ItemBinder<Option> itemBinder = optionAdapter2.clickListener;
                View view2 = optionViewHolder.itemView;
                itemBinder.bindView(view2, option);
                return;
            }
            // Here first is the chosen card, second an Integer that picks the delivery route, and
            // third the dialog that displays the choice.
            default: {
                CreditCard card = (CreditCard) first;
                Integer resultMode = (Integer) second;
                DismissibleDialogB dismissibleDialogB = (DismissibleDialogB) third;
                DismissibleDialogB.Companion companion = DismissibleDialogB.Companion;
                Intent intent = new Intent();
                // The card travels as the "card" extra, so CreditCard must be Parcelable or
                // Serializable for this putExtra overload to compile.
                intent.putExtra("card", card);
                // Unless resultMode is exactly 1 (null included), the target fragment receives the
                // intent with result code -1, which is Activity.RESULT_OK.
                if (resultMode == null || resultMode.intValue() != 1) {
                    // The target fragment is used without a null check, so this route assumes the
                    // dialog was given a target fragment.
                    Fragment targetFragment = dismissibleDialogB.getTargetFragment();
                    targetFragment.onActivityResult(dismissibleDialogB.getTargetRequestCode(), -1, intent);
                } else if (card != null) {
                    ResultCallback resultCallback = dismissibleDialogB.getListener();
                    resultCallback.onResult(card);
                }
                // Dismissal happens on every route, including the one where nothing is delivered.
                dismissibleDialogB.dismiss();
                return;
            }
        }
    }

    public SwitchClickListener(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
