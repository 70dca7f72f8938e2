package telemetry.payload

import com.google.gson.annotations.SerializedName

/**
 * Used heap in whole MiB and free heap in bytes, as the activity measures them.
 */
class MemoryPayload(
        @SerializedName("usedMemory")
        private val usedMemory: Long,
        @SerializedName("freeMemory")
        private val freeMemory: Long) : SessionPayload()
