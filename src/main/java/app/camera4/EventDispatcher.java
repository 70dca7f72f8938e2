/*
 * Dispatches dialog and observer callbacks to the objects held in category and hostContext. The
 * dialog action records the chosen vehicle on a map fragment, then asks for Bluetooth access in
 * the way the platform level requires. The observer either moves a tab fragment to its first page
 * and selects an item, or forwards a value to a wrapped observer only while its SingleLiveEvent is
 * pending.
 */
package app.camera4;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import dialog.AlertDialogHelper;
import dialogs.DialogAction;

import app.capture.support.SingleLiveEvent;

import app.map.MapsFragment;

import app.payment.PassViewModel;

import refs.Holder;

import app.vehicle.RegisterTabsFragment;

import app.response.VehicleEnvelope;

import util.Checks;

import app.model2.Vehicle;

// Dispatches several unrelated callbacks, selected by instruction
public final class EventDispatcher implements
		AlertDialogHelper.DialogListener, Observer
{
	/**
	 * Only onChanged switches on this here (attachCompleter, which also does, is in EventDispatcherInternals).
	 * onDialogAction casts category and hostContext regardless of it.
	 */
	public final int instruction;
	public final Object category;
	public final Object hostContext;

	@Override
	public final void onDialogAction(AlertDialogHelper dialog, DialogAction dialogaction)
	{
		final MapsFragment mapsFragment = (MapsFragment) category;
		final Holder copy = (Holder) hostContext;
		final MapsFragment.Factory mapFragm = MapsFragment.FACTORY;

		Checks.checkNotNullParameter(mapsFragment, "this$0");
		Checks.checkNotNullParameter(copy, "$vehic");
		Checks.checkNotNullParameter(dialog, "<anonymous parameter 0>");

		// set the selected vehicle
		mapsFragment.selectedVehicle = (Vehicle) copy.value;

		// Android 12 and later need the runtime Bluetooth permissions
		if (Build.VERSION.SDK_INT >= 31)
		{
			mapsFragment.permissionLauncher.launch(new String[]
                    {
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT"
                    });
		}
		else
		{
			// Below API 31 Bluetooth permissions are granted at install time, so the user is
			// instead asked to switch Bluetooth on.
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			mapsFragment.locationPermissionLauncher.launch(intent);
		}
	}

	@Override
	public final void onChanged(Object object)
	{
		switch (instruction)
		{
			case 4:
			{
				final RegisterTabsFragment registerTabsFragment = (RegisterTabsFragment) category;
				final PassViewModel vehicleViewModel = (PassViewModel) hostContext;
				final VehicleEnvelope vehicleEnvelope = (VehicleEnvelope) object;
				int defaultIndex = RegisterTabsFragment.ZERO;

				Checks.checkNotNullParameter(registerTabsFragment, "this$0");
				Checks.checkNotNullParameter(vehicleViewModel, "$model");
				ViewPager viewPager = registerTabsFragment.viewPager;
				Checks.checkNotNull(viewPager);
				viewPager.setCurrentItem(0);
				Checks.checkNotNullExpressionValue(vehicleEnvelope, "item");

				vehicleViewModel.selectItem(vehicleEnvelope);
				return;
			}
			default:
			{
				final SingleLiveEvent singleLiveEvent = (SingleLiveEvent) category;
				final Observer observer = (Observer) hostContext;

				// The atomic true-to-false swap lets each set value through once: with two wrapped
				// observers after a single set, the first flips the flag and receives the value,
				// and the second sees false and gets nothing.
				if (singleLiveEvent.pending.compareAndSet(true, false))
				{
					observer.onChanged(object);
				}
				return;
			}
		}
	}

	/**
	 * Unlike CallbackDispatcher, the selector comes last, after the two target objects.
	 */
	public EventDispatcher(Object obj, Object jobapplication, int i)
	{
		instruction = i;
		category = obj;
		hostContext = jobapplication;
	}
}
