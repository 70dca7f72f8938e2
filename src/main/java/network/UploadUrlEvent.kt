/*
 * Event carrying nullable upload and get URL strings together with a nullable latency value.
 */
package network

import com.google.gson.annotations.SerializedName

class UploadUrlEvent(
    @SerializedName("uploadUrl")
    private val uploadUrl: String?,
    @SerializedName("getUrl")
    private val getUrl: String?,
    @SerializedName("latency")
    private val latency: Long?
) : BaseEvent()
