/*
 * Event carrying a nullable latency and a nullable image size besides BaseEvent fields.
 */
package network

import com.google.gson.annotations.SerializedName

class LatencyImageEvent(@SerializedName("latency")
                        private val latency: Long?, @SerializedName("imageSize")
                        private val imageSize: Long?) : BaseEvent()
