/*
 * Runnable with two jobs chosen by mode. With 0 it draws the plot's pos markers on the fragment's
 * map, collecting them in posMarkers. Any other value reloads the KML layer for the fragment's
 * current vehicleMode.
 */
package app.map;

import android.content.Context;

import java.util.ArrayList;

import app.model2.Bike;
import app.model2.Pino;
import app.model2.Plot;
import app.model2.MapPlot;

import kotlin.jvm.internal.Intrinsics;
import maps.MapWrapper;

public final class ParkingListTask implements Runnable {
    public final MapsFragment fragment;
    /**
     * Only 0 is tested; every other value runs loadKml.
     */
    public final int mode;

    public ParkingListTask(MapsFragment fragment, int mode) {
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
                // A null anywhere from mapPlot through the map ends this branch without drawing
                // anything.
                MapPlot mapPlot = fragment.getPreferenceHelper().getMapPlot();
                Plot plot = null;
                if (mapPlot != null) {
                    plot = mapPlot.getPlot();
                }
                if (plot != null) {
                    Bike bike = plot.getPos();
                    if (bike != null) {
                        ArrayList<Pino> markers = bike.getMarkers();
                        if (markers != null) {
                            MapWrapper mapWrapper = fragment.map;
                            if (mapWrapper != null) {
                                MapHelper mapHelper = MapHelper.instance;
                                Context context = fragment.requireContext();
                                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                                // 0x5 is handed to addMarkers unchanged. PopulateListTask and
                                // MarkerRefreshTask pass other codes with their own lists, so each
                                // layer's markers are kept in a separate list.
                                mapHelper.addMarkers(context, mapWrapper, 0x5, markers, fragment.posMarkers);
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
                // vehicleMode is read when the task runs, not when it was created.
                fragment.loadKml(fragment.vehicleMode);

            }
        }
    }
}
