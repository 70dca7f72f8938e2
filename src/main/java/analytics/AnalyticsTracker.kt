/*
 * Sends analytics events through the tracking API, using a process-wide tracker instance and a
 * tracking id read from shared preferences. Callers must assign instance first; until then
 * sendEvent does nothing. Each event is posted with the tracker's sendEvent value, the event name
 * and an optional session payload, and the response is handled by AnalyticsCallback.
 */
package analytics

import android.content.Context
import api.ApiHolder
import api2.TrackingApi
import app.analytics.AnalyticsEvent
import app.config.ProxySettings
import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity
import request.CancelTrackingRequest as EventRequest
import telemetry.payload.SessionPayload

internal class AnalyticsTracker(
        activity: PassiveFaceLivenessActivity,
        private val sendEvent: String?,
        private val trackingEnabled: Boolean?,
        proxySettings: ProxySettings?) {
    /**
     * The application context outlives the activity, and TrackingIdStore reads preferences through
     * it.
     */
    private val context: Context = activity.applicationContext
    private val analyticsApi: TrackingApi = ApiHolder(
            TrackingApi::class.java,
            "https://api.analytics.dorlemex.com",
            0,
            context,
            proxySettings,
            true)
            .api

    companion object {
        @JvmField
        val callback = TrackingIdStore()

        @JvmField
        var instance: AnalyticsTracker? = null

        @JvmStatic
        fun sendEvent(eventName: AnalyticsEvent, sessionPayload: SessionPayload?) {
            // When getTrackingId returns null, the elvis branch starts a thread that reads the id
            // and the instance again and drops the event if either is still null.
            instance?.also { analyticsTracker ->
                callback.getTrackingId()?.also { trackingId ->
                    analyticsTracker.analyticsApi
                            .cancelTracking(trackingId, EventRequest(analyticsTracker.sendEvent, eventName, sessionPayload))
                            ?.enqueue(AnalyticsCallback())
                } ?: Thread {
                    // No tracking id stored yet: the event is sent from a background thread
                    val trackingId = callback.getTrackingId()
                    val tracker = instance
                    if (trackingId != null && tracker != null) {
                        tracker.analyticsApi
                                .cancelTracking(trackingId, EventRequest(tracker.sendEvent, eventName, sessionPayload))
                                ?.enqueue(AnalyticsCallback())
                    }
                }.start()
            }
        }
    }

    class TrackingIdStore {
        fun getTrackingId(): String? {
            // Returns null when no tracker instance is set or no tracking_id value is stored.
            return instance?.context?.getSharedPreferences("com.dorlemex.preferences", Context.MODE_PRIVATE)
                    ?.getString("tracking_id", null)
        }

    }
}
