package network

import session.SessionHolder
import com.google.gson.annotations.SerializedName

abstract class BaseEvent {

    @SerializedName("SDK_NAME")
    private val sdkName = "com.dorlemex.documentdetector"

    @SerializedName("SDK_VERSION")
    private val sdkVersion = "6.38.0"

    /**
     * Read from SessionHolder.sessionId when each event is constructed, not when it is sent.
     */
    @SerializedName("sessionId")
    private val sessionId: String = SessionHolder.sessionId
}
