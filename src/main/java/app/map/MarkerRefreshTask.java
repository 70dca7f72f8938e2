/*
 * Runnable with two jobs chosen by mode. Mode 0 draws station markers from the stored map plot
 * into the fragment's stationMarkers. Any other mode restyles two station markers after a
 * selection change. It finds where previousStation and selectedStation sit in the live station
 * list, takes the markers at those positions from fragment.markes, and rebuilds their icons with
 * ViewUtils.buildIcon. The label depends on fragment.filterIconRes. Because the positions index
 * markes directly, markes must follow the station list's order.
 */
package app.map;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import codec.ViewUtils;
import app.model2.CytaDor;
import app.model2.Pino;
import app.model2.MapPlot;
import app.model2.Plot;
import app.model2.Station3;
import app.response.StationEnvelope;

import br.com.renvavex.bikevitoria.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import maps.MapWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import maps.BitmapDescriptorFactory;
import maps.Marker;

public final class MarkerRefreshTask implements Runnable {
    public final MapsFragment fragment;

    /**
     * 0 selects adding station markers; any other value selects the selection restyle.
     */
    public final int mode;

    public MarkerRefreshTask(MapsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                MapsFragment fragment = this.fragment;
                MapsFragment.Factory factory = MapsFragment.FACTORY;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Each link of the chain from mapPlot through plot, station layer and markers to
                // the map may be null, and any null ends this branch without drawing.
                MapPlot mapPlot = fragment.getPreferenceHelper().getMapPlot();
                Plot plot = null;
                if (mapPlot != null) {
                    plot = mapPlot.getPlot();
                }
                if (plot != null) {
                    Station3 stationLayer = plot.getStation();
                    if (stationLayer != null) {
                        ArrayList<Pino> markers = stationLayer.getMarkers();
                        if (markers != null) {
                            MapWrapper mapWrapper = fragment.map;
                            if (mapWrapper != null) {
                                MapHelper mapHelper = MapHelper.instance;
                                Context context = fragment.requireContext();
                                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                                // 0x7 is passed unchanged to MapHelper.addMarkers, together with
                                // the list that collects the created markers.
                                mapHelper.addMarkers(context, mapWrapper, 0x7, markers, fragment.stationMarkers);
                            }
                        }
                    }
                }
                break;
            }
            default: {
                MapsFragment fragment = this.fragment;
                MapsFragment.Factory factory = MapsFragment.FACTORY;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reads the station LiveData's current value; with no value, or no station list,
                // nothing is restyled.
                StationEnvelope.StationBody stationBody = fragment.getPreferenceHelper().getStationLiveData().getValue();

                if (stationBody != null) {
                    List list = stationBody.getStations();
                    if (list != null) {
                        // Linear search for previousStation's id that stops at the first match, so
                        // with duplicate ids the earliest station wins. Example: stations A, B, C
                        // with previous B give indexPrev 1. If previousStation is null, the search
                        // compares against null, so it matches a station whose id is null or else
                        // ends at -1.
                        int indexPrev = 0;
                        Iterator<CytaDor> iterator = list.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                indexPrev = -1;
                                break;
                            } else if (Intrinsics.areEqual((iterator.next()).getStationId(), fragment.previousStation != null ? fragment.previousStation.getStationId() : null)) {
                                break;
                            } else {
                                indexPrev++;
                            }
                        }
                        // Same search for selectedStation. A match leaves the inner test without
                        // continue and falls into the try below. Running out of stations sets -1
                        // and also reaches the try. Either way the try runs once, and its break
                        // ends the outer loop.
                        int indexCurrent = 0;
                        Iterator<CytaDor> iterator1 = list.iterator();
                        while (true) {
                            if (iterator1.hasNext()) {
                                // Example: selected C among A, B, C skips A and B, leaving
                                // indexCurrent 2.
                                if (!Intrinsics.areEqual((iterator1.next()).getStationId(), fragment.selectedStation != null ? fragment.selectedStation.getStationId() : null)) {
                                    ++indexCurrent;
                                    continue;
                                }
                            } else {
                                indexCurrent = -1;
                            }

                            // Any exception from the marker lookups or icon building, including
                            // the null checks below, is caught, logged, and ends the refresh.
                            try {
                                // With no previous selection the current marker is refreshed twice.
                                Marker infoWindowPrev = fragment.markes.get(indexPrev == -1 ? indexCurrent : indexPrev);
                                Intrinsics.checkNotNullExpressionValue(infoWindowPrev, "markes.get(if (indexPrev\u2026exCurrent else indexPrev)");
                                Marker infoWindowCurrent = fragment.markes.get(indexCurrent);
                                Intrinsics.checkNotNullExpressionValue(infoWindowCurrent, "markes.get(indexCurrent)");
                                // filterIconRes decides what each icon's label shows. In every
                                // case, buildIcon gets false for the previous marker and true for
                                // the selected one.
                                switch (fragment.filterIconRes) {

                                    // Label is the station's available-spot value.
                                    case R.drawable.map_icon_filter_bikes: {
                                        CytaDor cytaDor = fragment.selectedStation;
                                        CytaDor cytaDor1 = fragment.previousStation;
                                        BitmapDescriptor iconHolder = null;
                                        if (cytaDor1 != null) {
                                            FragmentActivity activity = fragment.requireActivity();
                                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");

                                            CytaDor cytaDor2 = fragment.previousStation;
                                            iconHolder = BitmapDescriptorFactory.fromBitmap(ViewUtils.buildIcon(activity, cytaDor1, String.valueOf(cytaDor2 != null ? cytaDor2.getAvailableSpot() : null), false));

                                        }

                                        // With no previousStation, iconHolder stays null and is
                                        // passed to setIcon as is.
                                        infoWindowPrev.setIcon(iconHolder);

                                        Object availableSpot = null;
                                        BitmapDescriptor currentIcon = null;
                                        if (cytaDor != null) {
                                            FragmentActivity selectedFragmentActivity = fragment.requireActivity();
                                            Intrinsics.checkNotNullExpressionValue(selectedFragmentActivity, "requireActivity()");

                                            CytaDor selected = fragment.selectedStation;
                                            if (selected != null) {
                                                availableSpot = selected.getAvailableSpot();
                                            }

                                            currentIcon = BitmapDescriptorFactory.fromBitmap(ViewUtils.buildIcon(selectedFragmentActivity, cytaDor, String.valueOf(availableSpot), true));

                                        }
                                        // currentIcon is null when selectedStation is null, and
                                        // that null goes to setIcon.
                                        infoWindowCurrent.setIcon(currentIcon);

                                        break;
                                    }

                                    // Label is the station's bike-quantity value.
                                    case R.drawable.map_icon_filter_vacancies: {
                                        CytaDor cytaDor3 = fragment.selectedStation;
                                        CytaDor cytaDor4 = fragment.previousStation;
                                        BitmapDescriptor iconHolder = null;

                                        if (cytaDor4 != null) {
                                            FragmentActivity activity = fragment.requireActivity();
                                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");

                                            CytaDor cytaDor5 = fragment.previousStation;
                                            iconHolder = BitmapDescriptorFactory.fromBitmap(ViewUtils.buildIcon(activity, cytaDor4, String.valueOf(cytaDor5 != null ? cytaDor5.getBikeQuantity() : null), false));

                                        }

                                        infoWindowPrev.setIcon(iconHolder);

                                        Object bikeQuantity = null;
                                        BitmapDescriptor currentIcon = null;
                                        if (cytaDor3 != null) {
                                            FragmentActivity activity = fragment.requireActivity();
                                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");

                                            CytaDor cytaDor6 = fragment.selectedStation;
                                            bikeQuantity = (cytaDor6 != null ? cytaDor6.getBikeQuantity() : null);

                                            currentIcon = BitmapDescriptorFactory.fromBitmap(ViewUtils.buildIcon(activity, cytaDor3, String.valueOf(bikeQuantity), true));

                                        }
                                        infoWindowCurrent.setIcon(currentIcon);

                                        break;
                                    }
                                    // Label is the station id. Unlike the other cases, this one
                                    // requires selectedStation: checkNotNull throws when it is
                                    // null, and the catch below logs it after the previous marker
                                    // has already been changed.
                                    case R.drawable.map_icon_filter_number_station: {
                                        CytaDor cytaDor2 = fragment.previousStation;
                                        BitmapDescriptor iconHolder = null;

                                        if (cytaDor2 != null) {
                                            FragmentActivity activity = fragment.requireActivity();
                                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");

                                            CytaDor previous = fragment.previousStation;
                                            iconHolder = BitmapDescriptorFactory.fromBitmap(ViewUtils.buildIcon(activity, cytaDor2, String.valueOf(previous != null ? previous.getStationId() : null), false));

                                        }
                                        infoWindowPrev.setIcon(iconHolder);

                                        FragmentActivity selectedActivity = fragment.requireActivity();
                                        Intrinsics.checkNotNullExpressionValue(selectedActivity, "requireActivity()");

                                        CytaDor cytaDor = fragment.selectedStation;
                                        Intrinsics.checkNotNull(cytaDor);

                                        CytaDor cytaDor5 = fragment.selectedStation;
                                        Intrinsics.checkNotNull(cytaDor5);

                                        infoWindowCurrent.setIcon(BitmapDescriptorFactory.fromBitmap(ViewUtils.buildIcon(selectedActivity, cytaDor, String.valueOf(cytaDor5.getStationId()), true)));

                                        break;
                                    }

                                    // Any other filter icon also labels markers with the station
                                    // id, but a null selectedStation yields a null icon instead of
                                    // an exception.
                                    default: {
                                        CytaDor cytaDor = fragment.selectedStation;
                                        CytaDor cytaDor2 = fragment.previousStation;
                                        BitmapDescriptor iconHolder = null;

                                        if (cytaDor2 != null) {

                                            FragmentActivity activity = fragment.requireActivity();
                                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                            CytaDor cytaDor3 = fragment.previousStation;
                                            iconHolder = BitmapDescriptorFactory.fromBitmap(ViewUtils.buildIcon(activity, cytaDor2, String.valueOf(cytaDor3 != null ? cytaDor3.getStationId() : null), false));

                                        }
                                        infoWindowPrev.setIcon(iconHolder);

                                        BitmapDescriptor currentIcon = null;
                                        if (cytaDor != null) {
                                            FragmentActivity activity = fragment.requireActivity();
                                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                                            CytaDor cytaDor5 = fragment.selectedStation;

                                            currentIcon = BitmapDescriptorFactory.fromBitmap(ViewUtils.buildIcon(activity, cytaDor, String.valueOf(cytaDor5 != null ? cytaDor5.getStationId() : null), true));

                                        }
                                        infoWindowCurrent.setIcon(currentIcon);
                                    }
                                }
                                break;
                            } catch (Exception ex) {
                                Log.e("Error", "Algum erro", ex);

                                break;

                            }

                        }
                    }

                }

            }
        }
    }


}
