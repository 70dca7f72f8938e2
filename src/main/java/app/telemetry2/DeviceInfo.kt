/*
 * Carries the device's build and hardware details as a SessionPayload. Gson serializes each field
 * under the key in its SerializedName annotation instead of its Kotlin name.
 */
package app.telemetry2

import com.google.gson.annotations.SerializedName
import telemetry.payload.SessionPayload

class DeviceInfo(
   @SerializedName("buildModel") val model: String,
    @SerializedName("buildHost") val host: String,
    @SerializedName("cpuABI") val cpuAbi: String,
    @SerializedName("buildUser") val user: String,
    @SerializedName("buildTags") val tags: String,
    @SerializedName("buildManufacture") val manufacturer: String,
    @SerializedName("buildHardware") val hardware: String,
    @SerializedName("buildFingerprint") val fingerprint: String) : SessionPayload()
