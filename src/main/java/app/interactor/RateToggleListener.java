/*
 * Switches the rate screen between a filtered rate list and a full reload. When checked, it builds
 * a list of rates: either the stored ZAE rates whose vehicle type matches the selected vehicle, or
 * the selected vehicle's GPS rates. It shows that list in the adapter, or the no-rate panel when
 * the list is empty. When unchecked, it calls loadRates on the activity.
 */
package app.interactor;

import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ZaeRateAdapter;
import app.model2.Rate;
import app.model2.RateGroups;
import app.model2.Vehicle;
import app.parse.PreferenceStore;
import app.text.regex.StringUtils;
import util.Checks;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity;

import java.util.ArrayList;

public final class RateToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final ZaeRateActivity activity;

	public RateToggleListener(ZaeRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		ZaeRateActivity activity = this.activity;
		int requestCode = ZaeRateActivity.REQUEST_CODE;
		Checks.checkNotNullParameter(activity, "this$0");
		if (isChecked) {
			ArrayList list;
			// Flavor check: these cities take the GPS rates straight from the selected vehicle
			if (!Checks.areEqual("bikevitoria", "saopaulo") && !Checks.areEqual("bikevitoria", "fortaleza")
					&& !Checks.areEqual("bikevitoria", "braganca")) {
				// appPreferenceHelper must be initialized before the switch is used, or this
				// throws.
				PreferenceStore appPreferenceHelper = activity.appPreferenceHelper;
				if (appPreferenceHelper == null) {
					Checks.throwUninitializedPropertyAccessException("appPreferenceHelper");
					throw null;
				}
				RateGroups rateGroups = appPreferenceHelper.getRate();
				Iterable iterable;
				if (rateGroups != null) {
					iterable = rateGroups.getZaeRates();
				} else {
					iterable = null;
				}
				// Null rate groups or a null rate list become an empty list, which leads to the
				// no-rate panel.
				if (iterable == null) iterable = new ArrayList<>();
				list = new ArrayList<>();
				for (Object item : iterable) {
					String vehicleType = ((Rate) item).getVehicleType();
					Vehicle vehicle = activity.selectedVehicle;
					// A rate is kept when its vehicle type matches the selected vehicle's type per
					// StringUtils.equals. With no selected vehicle, the comparison is against
					// null.
					if (StringUtils.equals(vehicleType, vehicle != null ? vehicle.getType() : null, false)) {
						list.add(item);
					}
				}
			} else {
				Vehicle vehicle = activity.selectedVehicle;
				if (vehicle != null) {
					list = vehicle.getRatesGPS();
				} else {
					list = null;
				}
			}
			// A missing GPS list fails here instead of reaching the empty-state
			// panel.
			Checks.checkNotNull(list);
			if (!list.isEmpty()) {
				((RecyclerView) activity.findCachedView(R.id.rv_list)).setVisibility(0);
				((ConstraintLayout) activity.findCachedView(R.id.cl_without_rate)).setVisibility(8);
				ZaeRateAdapter adapter = activity.adapter;
				if (adapter == null) {
					Checks.throwUninitializedPropertyAccessException("adapter");
					throw null;
				}
				// Copying first matters if list and adapter.rates are the same object, since clear
				// would otherwise empty the source before addAll.
				ArrayList copy = new ArrayList<>(list);
				adapter.rates.clear();
				adapter.rates.addAll(copy);
				adapter.notifyDataSetChanged();
			} else {
				((RecyclerView) activity.findCachedView(R.id.rv_list)).setVisibility(8);
				((ConstraintLayout) activity.findCachedView(R.id.cl_without_rate)).setVisibility(0);
			}
		} else {
			// Unchecking hands the reload to the activity rather than filtering here.
			activity.loadRates();
		}
	}
}
