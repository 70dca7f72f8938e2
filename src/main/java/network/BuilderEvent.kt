/*
 * Event that adds a builder object, a token and a client string to the BaseEvent fields, under the
 * builder, token and client keys.
 */
package network

import app.valvono.config.CaptureSettings2 as DetectorBuilder
import com.google.gson.annotations.SerializedName

class BuilderEvent(builder: DetectorBuilder?,
                   token: String, client: String) : BaseEvent() {

    @SerializedName("builder")
    private val builder: DetectorBuilder? = builder

    @SerializedName("token")
    private val token: String = token

    @SerializedName("client")
    private val client: String = client

}
