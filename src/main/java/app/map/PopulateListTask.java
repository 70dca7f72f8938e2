/*
 * Runnable that draws one marker layer from the stored map plot. Mode 0 takes plot.getBike() and
 * fills bikeMarkers; any other mode takes plot.getMeters() and fills metersMarkers. Both branches
 * follow the same null-checked chain. They differ only in the source layer, the code passed to
 * MapHelper.addMarkers and the list that collects the markers.
 */
package app.map;

import android.content.Context;

import java.util.ArrayList;

import app.model2.Bike;
import app.model2.Pino;
import app.model2.MapPlot;
import app.model2.Plot;

import kotlin.jvm.internal.Intrinsics;
import maps.MapWrapper;

public final class PopulateListTask implements Runnable {

    public final MapsFragment fragment;
    /**
     * 0 picks the bike layer; every other value picks the meters layer.
     */
    public final int mode;

    public PopulateListTask(MapsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        switch (this.mode) {
            case 0 : {
                MapsFragment fragment = this.fragment;
                MapsFragment.Factory factory = MapsFragment.FACTORY;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The plot is fetched from the preference helper when the task runs, so markers
                // reflect the plot held at that moment.
                MapPlot mapPlot = fragment.getPreferenceHelper().getMapPlot();
                Plot plot = null;
                if (mapPlot != null) {
                    plot = mapPlot.getPlot();
                }
                // A null at any step, including a missing map, skips drawing without any message.
                if (plot != null) {
                    Bike bike = plot.getBike();
                    if (bike != null) {
                        ArrayList<Pino> markers = bike.getMarkers();
                        if (markers != null) {
                            MapWrapper mapWrapper = fragment.map;
                            if (mapWrapper != null) {
                                MapHelper mapHelper = MapHelper.instance;
                                Context context = fragment.requireContext();
                                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                                // Code 0x1 is passed unchanged, and the created markers go into
                                // bikeMarkers.
                                mapHelper.addMarkers(context, mapWrapper, 0x1, markers, fragment.bikeMarkers);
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
                MapPlot mapPlot = fragment.getPreferenceHelper().getMapPlot();
                Plot plot = null;
                if (mapPlot != null) {
                    plot = mapPlot.getPlot();
                }
                if (plot != null) {
                    // getMeters returns the same Bike type as getBike, so its markers are read the
                    // same way.
                    Bike bike = plot.getMeters();
                    if (bike != null) {
                        ArrayList<Pino> markers = bike.getMarkers();
                        if (markers != null) {
                            MapWrapper mapWrapper = fragment.map;
                            if (mapWrapper != null) {
                                MapHelper mapHelper = MapHelper.instance;
                                Context context = fragment.requireContext();
                                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                                // Code 0x2, with results collected in metersMarkers, keeps this
                                // layer apart from the bike layer.
                                mapHelper.addMarkers(context, mapWrapper, 0x2, markers, fragment.metersMarkers);
                            }
                        }
                    }
                }
            }
        }
    }
}
