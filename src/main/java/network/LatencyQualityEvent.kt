/*
 * Event carrying a nullable latency and a nullable Double quality besides BaseEvent fields.
 */
package network

import com.google.gson.annotations.SerializedName

class LatencyQualityEvent(@SerializedName("latency")
                          private val latency: Long?, @SerializedName("quality")
                          private val quality: Double?) : BaseEvent()
