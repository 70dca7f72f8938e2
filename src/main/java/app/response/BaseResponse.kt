/*
 * Declares the status fields that most bodies here extend: times, a message, an error object, an
 * app version and a timestamp, each read from the JSON key of its own name.
 */
package app.response

import app.model2.ErrorMessage
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so subclasses call BaseResponse() and start with empty strings and
 * a fresh ErrorMessage. The fields are nullable vals, so callers must handle null.
 */
open class BaseResponse(
    @Expose
    @SerializedName("whatsapp")
    val whatsapp: String? = "",

    @Expose
    @SerializedName("startTime")
    val startTime: String? = "",

    @Expose
    @SerializedName("serverTime")
    val serverTime: String? = "",

    @Expose
    @SerializedName("message")
    val message: String? = "",

    @Expose
    @SerializedName("error")
    val error: ErrorMessage? = ErrorMessage(),

    @Expose
    @SerializedName("endTime")
    val endTime: String? = "",

    @Expose
    @SerializedName("appVersion")
    val appVersion: String? = "",

    @Expose
    @SerializedName("timeStamp")
    val timeStamp: String? = ""
)
