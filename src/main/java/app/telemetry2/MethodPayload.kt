/*
 * A SessionPayload holding one optional method name, serialized under "method".
 */
package app.telemetry2

import com.google.gson.annotations.SerializedName
import telemetry.payload.SessionPayload

class MethodPayload(@SerializedName("method") private val method: String?): SessionPayload()
