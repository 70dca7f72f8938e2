package br.com.renvavex.plataformamobc.ui.activities.streetview

import android.os.Bundle
import android.os.RemoteException
import ui.base.BaseActivity
import br.com.renvavex.bikevitoria.R
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import pb.j_2
import pb.k_2
import app.maps.internal.d_2
import ra.p_2
import rb.n_2
import rb.o_2

class StreetViewActivity : BaseActivity(), pb.d_2 {

    lateinit var latLng: LatLng

    /**
     * Runs once the panorama is ready: moves it to latLng, makes the d_2 calls, then sets tilt and
     * bearing to 20 while keeping camera.q. Every RemoteException is rethrown as n_2.
     */
    override fun A(streetViewPanorama: f6.e) {
        try {
            (streetViewPanorama.q as d_2).b0(latLng)
        } catch (e: RemoteException) {
            throw n_2(e)
        }
        try {
            (streetViewPanorama.q as d_2).U()
        } catch (e: RemoteException) {
            throw n_2(e)
        }
        try {
            (streetViewPanorama.q as d_2).J0()
        } catch (e: RemoteException) {
            throw n_2(e)
        }
        try {
            (streetViewPanorama.q as d_2).v0()
        } catch (e: RemoteException) {
            throw n_2(e)
        }
        try {
            (streetViewPanorama.q as d_2).i0()
        } catch (e: RemoteException) {
            throw n_2(e)
        }
        val orientation = o_2(20f, 20f)
        val tilt = orientation.q
        val bearing = orientation.r
        val camera = try {
            (streetViewPanorama.q as d_2).u0()
        } catch (e: RemoteException) {
            throw n_2(e)
        }
        val updatedCamera = StreetViewPanoramaCamera(
            camera.q, tilt, bearing
        )
        try {
            (streetViewPanorama.q as d_2).Y0(updatedCamera)
        } catch (e: RemoteException) {
            throw n_2(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_street_view)

        // The "latlng" extra is required; without it this throws. It is set before the callback is
        // registered, so A can read it.
        latLng = intent.getParcelableExtra<LatLng>("latlng")!!
        // If the layout has no such fragment, A is never called.
        val streetViewPanoramaFragment = supportFragmentManager.H(R.id.streetviewpanorama) as SupportStreetViewPanoramaFragment?
        if (streetViewPanoramaFragment != null) {
            p_2.f("getStreetViewPanoramaAsync() must be called on the main thread")
            val lifecycleHelper = streetViewPanoramaFragment.q
            val delegate = lifecycleHelper.a
            // Entrega o panorama agora se já existir, senão quando for criado
            if (delegate != null) {
                try {
                    (delegate as k_2).b.l0(j_2(this))
                } catch (e: RemoteException) {
                    throw n_2(e)
                }
            } else {
                // Queued in h, so A runs once the delegate is created.
                lifecycleHelper.h.add(this)
            }
        }
    }
}
