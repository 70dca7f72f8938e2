/*
 * Event carrying nullable error message and stack trace text besides BaseEvent fields.
 */
package network

import com.google.gson.annotations.SerializedName

class ErrorEvent(
    @SerializedName("errorMessage")
    private val errorMessage: String?,
    @SerializedName("stackTrace")
    private val stackTrace: String?) : BaseEvent()
