package telemetry.payload

import com.google.gson.annotations.SerializedName

/**
 * The upload and retrieval URLs the link request returned, with its latency.
 */
class UploadPayload(
        @SerializedName("uploadUrl")
        private val uploadUrl: String?,
        @SerializedName("getUrl")
        private val getUrl: String?,
        @SerializedName("latency")
        private val latency: Long?) : SessionPayload()
