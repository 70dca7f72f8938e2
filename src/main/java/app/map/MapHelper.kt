/*
 * Map drawing helpers shared as a singleton. Markers are built from a background drawable with
 * IconGenerator and collected in a caller-owned list. A weighted heatmap overlay uses a fixed
 * six-stop gradient, and the camera can be moved with or without animation. heatmapPoints is
 * object-wide state that createHeatmap only appends to, so it grows across calls.
 */
package app.map

import android.content.Context
import android.graphics.Color
import android.os.RemoteException
import androidx.core.content.ContextCompat
import app.parse.AppUtils
import app.model2.HeatPoint
import app.model2.MapMarker
import br.com.renvavex.bikevitoria.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.maps.android.heatmaps.Gradient
import com.google.maps.android.heatmaps.HeatmapTileProvider
import com.google.maps.android.heatmaps.WeightedLatLng
import com.google.maps.android.ui.IconGenerator
import maps.BitmapDescriptorFactory
import maps.CameraUpdateFactory
import maps.MapWrapper
import maps.Marker
import maps.TileOverlay

object MapHelper {
    /** The map tasks (Java) reach the helper under this name. */
    @JvmField val instance: MapHelper = this
    /**
     * Colours are paired with GRADIENT_START_POINTS by index, so both arrays must keep the same
     * length, with start points ascending.
     */
    private val GRADIENT_COLORS = intArrayOf(Color.GREEN, Color.YELLOW, Color.rgb(255, 165, 0), Color.RED,
            Color.rgb(153, 50, 204), Color.rgb(165, 42, 42))

    private val GRADIENT_START_POINTS = floatArrayOf(0.1f, .2f, .3f, .4f, .6f, 1.0f)

    /**
     * createHeatmap appends every point that has coordinates and nothing in this object clears the
     * list, so it accumulates over all calls.
     */
    val heatmapPoints = ArrayList<LatLng>()

    /**
     * Adds one marker with its icon's bottom centre at the location, and appends it to arraylist
     * only if the map returned a Marker. Each call installs a new MarkerInfoAdapter, replacing the
     * previous one.
     */
    fun addMarker(activity: Context, map: MapWrapper, loc: MapMarker, icon: Int, arraylist: ArrayList<Marker>) {
        val pos = LatLng(loc.latitude, loc.longitude)
        val iconFactory = IconGenerator(activity)
        iconFactory.setBackground(ContextCompat.getDrawable(activity, icon))
        val bitmap = iconFactory.makeIcon()
        val options = MarkerOptions()
        options.position(pos)
        options.title(loc.marker)
        options.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        options.anchor(0.5f,
        1f)
        map.setInfoWindowAdapter(MarkerInfoAdapter(activity))
        val markerResult = map.addMarker(options)
        if (markerResult != null) {
            arraylist.add(markerResult)
        }
    }

    /**
     * Returns null for an empty list. Entries missing latitude or longitude are skipped entirely.
     * Entries with coordinates but no intensity still go into heatmapPoints and bounds, but not
     * into the weighted data. Example: a single entry with coordinates and a null intensity adds
     * one point to heatmapPoints, leaves points empty, and so throws IllegalArgumentException
     * below.
     */
    fun createHeatmap(activity: Context, map: MapWrapper, heatMapPoints: ArrayList<HeatPoint>): TileOverlay? {
        if (heatMapPoints.isEmpty()) {
            return null
        }
        val colorPalette = Gradient(GRADIENT_COLORS, GRADIENT_START_POINTS)
        val heatMapBuilder = HeatmapTileProvider.Builder()
        val points = ArrayList<WeightedLatLng>()

        val bounds = LatLngBounds.Builder()
        for (heatPoint in heatMapPoints) {
            var point: LatLng? = null
            if (heatPoint.latitude != null && heatPoint.longitude != null) {
                point = LatLng(heatPoint.latitude!!.toDouble(), heatPoint.longitude!!.toDouble())
            }
            point?.let { heatmapPoints.add(it) }
            // Only entries with an intensity and coordinates become heatmap data. Entries that have coordinates
            // still extend bounds and heatmapPoints.
            if (heatPoint.intensity != null && point != null) {
                val intensity: Double = heatPoint.intensity!!.toDouble()
                val weightedLatLng = WeightedLatLng(point, intensity)
                points.add(weightedLatLng)
            }
            point?.let { bounds.include(it) }
        }

        val emptyPoints = points.isEmpty()
        if (!emptyPoints) {
            val latLngBounds: LatLngBounds = bounds.build()
            val width = activity.resources.displayMetrics.widthPixels
            val height = activity.resources.displayMetrics.heightPixels
        }
        heatMapBuilder.weightedData(points)
        if (points.isEmpty()) {
            throw IllegalArgumentException("No input points.")
        }
        heatMapBuilder.gradient(colorPalette)
        if (points == null) {
            throw IllegalStateException("No input data: you must use either .data or .weightedData before building")
        }
        val heatmap = heatMapBuilder.build()
        val overlayOptions = TileOverlayOptions()
        overlayOptions.tileProvider(heatmap)
        // A RemoteException from adding the overlay is rethrown wrapped in a RuntimeException.
        try {
            val heatmapOverlay = map.addTileOverlay(overlayOptions)
            return if (heatmapOverlay != null) heatmapOverlay else null
        } catch (e: RemoteException) {
            throw RuntimeException(e)
        }
    }

    /**
     * type is one-based: 1 bike, 2 parking meter, 3 agent, 4 sensor, 5 pos, 7 station. Type 6 or
     * any unlisted value adds nothing, yet the old markers have already been removed.
     */
    fun addMarkers(activity: Context, map: MapWrapper, type: Int, locations: ArrayList<MapMarker>, mapMarkers: ArrayList<Marker>) {
        AppUtils.throwIfZero(type, "type")
        // Removes the old markers from the map but leaves them in mapMarkers, so new markers are
        // appended after them.
        removeMarkers(mapMarkers)
        for (loc in locations) {
            // type is one-based, so the marker kind is type - 1
            when (type - 1) {
                0 -> addMarker(activity, map, loc, R.drawable.ic_maker_bike, mapMarkers)
                1 -> addMarker(activity, map, loc, R.drawable.ic_marker_parkingmeter,
                        mapMarkers)
                2 -> addMarker(activity, map, loc, R.drawable.ic_marker_agent, mapMarkers)
                3 -> {
                    // A status of 1 picks ic_marker_sensor_ocupado; any other status picks
                    // ic_marker_sensor_livre.
                    val icon = if (loc.status.toInt() == 1) R.drawable.ic_marker_sensor_ocupado else R.drawable.ic_marker_sensor_livre
                    addMarker(activity, map, loc, icon, mapMarkers)
                }

                4 -> {
                    addMarker(activity, map, loc, R.drawable.ic_marker_pos, mapMarkers)
                }

                6 -> {
                    addMarker(activity, map, loc, R.drawable.ic_station_marker, mapMarkers)
                }
            }
        }
    }

    fun removeMarkers(markers: ArrayList<Marker>) {
        for (marker in markers) {
            marker.remove()
        }
    }

    fun moveCamera(map: MapWrapper, latLng: LatLng, zoom: Float, animate: Boolean) {
        // animate chooses an animated camera move over an instant jump to the same target and
        // zoom.
        if (animate) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
        }
    }
}
