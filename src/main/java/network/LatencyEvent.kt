/*
 * Event carrying one nullable latency value besides the BaseEvent fields.
 */
package network

import com.google.gson.annotations.SerializedName

class LatencyEvent(@SerializedName("latency")
                   private val latency: Long?) : BaseEvent()
