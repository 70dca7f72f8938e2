package analytics

import android.content.Context
import api.ApiHolder
import api2.TrackingApi
import app.valvono.config.ProxySettings
import network.BaseEvent
import request.CancelTrackingRequest
import tracking.AnalyticsEvent

/**
 * The document detector's event sender (AnalyticsTracker is the liveness one): while an instance is
 * set and the app allowed analytics, each event goes to the tracking session whose id is stored in
 * the SDK preferences. The application context is kept, not the activity.
 */
class Analytics(
        context: Context,
        @JvmField val apiKey: String?,
        @JvmField val trackingEnabled: Boolean?,
        proxySettings: ProxySettings?) {
    @JvmField
    val context: Context = context.applicationContext
    @JvmField
    val api: TrackingApi = ApiHolder(
            TrackingApi::class.java,
            "https://api.analytics.dorlemex.com",
            0,
            this.context,
            // the REST holder takes the liveness SDK's settings type, with the same two fields
            proxySettings?.let { p -> app.config.ProxySettings().also { it.hostname = p.hostname; it.port = p.port } },
            true)
            .api

    companion object {
        @JvmField
        var instance: Analytics? = null

        /** The tracking session id stored by the SDK, or null while there is none (or no instance). */
        @JvmStatic
        fun trackingId(): String? = instance?.context
                ?.getSharedPreferences("com.dorlemex.preferences", Context.MODE_PRIVATE)
                ?.getString("tracking_id", null)

        /** Events are dropped while no instance is set, analytics is off or no session id is stored. */
        @JvmStatic
        fun track(event: AnalyticsEvent, payload: BaseEvent) {
            val analytics = instance ?: return
            if (analytics.trackingEnabled == false) return
            val trackingId = trackingId() ?: return
            analytics.api.cancelTracking(trackingId, CancelTrackingRequest(analytics.apiKey, event, payload))
                    .enqueue(AnalyticsCallback())
        }
    }
}
