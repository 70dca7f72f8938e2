package br.com.renvavex.plataformamobc

import android.app.Application
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The application class named in the manifest. Its companion holds the process-wide state the
 * screens and the request builder share: the device ids, the server session (the startSession
 * reply, which maps each wsN code to its wsMethod) and the last known positions.
 */
class PlataformaMobcApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    companion object {
        @JvmField
        var instance: PlataformaMobcApplication? = null

        @JvmField
        var imei: String? = ""

        @JvmField
        var deviceId: String? = ""

        @JvmField
        var sessionData: HashMap<String, String>? = null

        /** Position sent with every request (userLatitude/userLongitude). */
        @JvmField
        var userData: LatLng = LatLng(0.0, 0.0)

        @JvmField
        var currentLocation: LatLng? = null

        @JvmField
        var lastLocation: LatLng? = null

        @JvmField
        var userLocation: LatLng? = null

        @JvmField
        var firebaseAnalytics: FirebaseAnalytics? = null
    }
}
