/*
 * Routes a click on a list or station item to its owner's callback, chosen by mode. Modes 0 and 1
 * report a station together with the current checked state of its favorite checkbox. Modes 2 and 3
 * and the default branch hand the item's view and its data to the adapter's binder. Owner, holder
 * and item are cast on each click according to the mode.
 */
package app.model2;

import android.view.View;
import android.view.ViewGroup;

import adapters.StationAdapter;
import app.adapter.ZaeRateAdapter;
import br.com.renvavex.bikevitoria.R;
import app.binding.ItemBinder;
import app.binding.ViewBinder;
import app.adapters.OptionAdapter;
import app.adapters.UsageExtractAdapter;
import refs.Holder;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Shared by several adapters; owner, holder and item must match the mode that is passed, or the
 * click throws ClassCastException.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object holder;
    public final /* synthetic */ Object item;

    /**
     * Stores its arguments unchanged, with mode last; no check ties mode to the object types.
     */
    public /* synthetic */ ItemActionClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.owner = obj;
        this.holder = obj2;
        this.item = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                StationView stationView = (StationView) this.owner;
                Holder viewRoot = (Holder) this.holder;
                CytaDor station = (CytaDor) this.item;
                // The root view is read from the holder at click time, so the listener can be
                // created before that view exists. The favorite checkbox's current checked state
                // is what gets reported.
                stationView.getButtonCallback().onResult(((MaterialCheckBox) ((ViewGroup) viewRoot.value).findViewById(R.id.btn_favorite)).isChecked(), station);
                return;
            case 1:
                StationAdapter stationAdapter = (StationAdapter) this.owner;
                StationAdapter.ViewHolder stationHolder = (StationAdapter.ViewHolder) this.holder;
                CytaDor adapterStation = (CytaDor) this.item;
                int stationViewType = StationAdapter.ViewHolder.viewType;
                // Same as mode 0, but the checkbox is found under the view holder's item view and
                // the result goes to the adapter's click handler.
                stationAdapter.clickHandler.onFavorite(((MaterialCheckBox) stationHolder.itemView.findViewById(R.id.btn_favorite)).isChecked(), adapterStation);
                return;
            case 2:
                ZaeRateAdapter rateAdapter = (ZaeRateAdapter) this.owner;
                ZaeRateAdapter.ZaeRateViewHolder rateHolder = (ZaeRateAdapter.ZaeRateViewHolder) this.holder;
                Rate zaeRate = (Rate) this.item;
                int defaultIndex = ZaeRateAdapter.ZaeRateViewHolder.defaultIndex;
                ItemBinder<Rate> rateSelector = rateAdapter.getClickCallback();
                View rateItemView = rateHolder.itemView;
                // Passes the row's item view and the rate to the adapter's click callback; what
                // selection means is left to that callback.
                rateSelector.bindView(rateItemView, zaeRate);
                return;
            case 3:
                UsageExtractAdapter usageAdapter = (UsageExtractAdapter) this.owner;
                UsageExtractAdapter.UsageExtractViewHolder usageHolder = (UsageExtractAdapter.UsageExtractViewHolder) this.holder;
                BikeRide mUsageHistory = (BikeRide) this.item;
                int usageViewType = UsageExtractAdapter.UsageExtractViewHolder.viewType;
                ItemBinder<BikeRide> usageSelector = usageAdapter.getClickListener();
                View usageItemView = usageHolder.itemView;
                // Passes the ride row's view and its data to the adapter's listener.
                usageSelector.bindView(usageItemView, mUsageHistory);
                return;
            // Any mode other than 0 to 3 is treated as an option row, so an unexpected mode is
            // cast to OptionAdapter.
            default:
                OptionAdapter optionAdapter = (OptionAdapter) this.owner;
                OptionAdapter.OptionViewHolder optionHolder = (OptionAdapter.OptionViewHolder) this.holder;
                Option option = (Option) this.item;
                int optionViewType = OptionAdapter.OptionViewHolder.viewType;
                ViewBinder<Option> optionSelector = optionAdapter.getClickListener();
                View optionItemView = optionHolder.itemView;
                optionSelector.bindView(optionItemView, option);
                return;
        }
    }
}
