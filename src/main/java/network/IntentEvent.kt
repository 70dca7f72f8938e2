/*
 * Event pairing an integer field named unknown with a nullable intent action string.
 */
package network

import com.google.gson.annotations.SerializedName

class IntentEvent(
    @SerializedName("unknown")
    private val unknown: Int,
    @SerializedName("intentAction")
    private val intentAction: String?
) : BaseEvent() {
}
