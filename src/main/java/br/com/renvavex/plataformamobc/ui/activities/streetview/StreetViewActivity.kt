package br.com.renvavex.plataformamobc.ui.activities.streetview

import android.os.Bundle
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation
import maps.OnStreetViewPanoramaReadyCallback
import maps.StreetViewPanorama

class StreetViewActivity : BaseActivity(), OnStreetViewPanoramaReadyCallback {

    lateinit var latLng: LatLng

    /**
     * Runs once the panorama is ready: moves it to latLng, turns on street names, user navigation,
     * zoom and panning, then sets tilt and bearing to 20 while keeping the camera's zoom.
     */
    override fun onStreetViewPanoramaReady(streetViewPanorama: StreetViewPanorama) {
        streetViewPanorama.setPosition(latLng)
        streetViewPanorama.isStreetNamesEnabled = true
        streetViewPanorama.isUserNavigationEnabled = true
        streetViewPanorama.isZoomGesturesEnabled = true
        streetViewPanorama.isPanningGesturesEnabled = true
        val orientation = StreetViewPanoramaOrientation(20f, 20f)
        val tilt = orientation.tilt
        val bearing = orientation.bearing
        val camera = streetViewPanorama.panoramaCamera
        val updatedCamera = StreetViewPanoramaCamera(
            camera.zoom, tilt, bearing
        )
        streetViewPanorama.animateTo(updatedCamera, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_street_view)

        // The "latlng" extra is required; without it this throws. It is set before the callback is
        // registered, so the callback can read it.
        latLng = intent.getParcelableExtra<LatLng>("latlng")!!
        // If the layout has no such fragment, the callback is never called.
        val streetViewPanoramaFragment = supportFragmentManager.findFragmentById(R.id.streetviewpanorama) as SupportStreetViewPanoramaFragment?
        // Entrega o panorama agora se já existir, senão quando for criado
        streetViewPanoramaFragment?.getStreetViewPanoramaAsync(this)
    }
}
