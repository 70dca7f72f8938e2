/*
 * Holds an error payload mapped from JSON by Gson through the serialized names, with defaults of
 * empty strings, 0 and false, and passes it between Android components as a Parcelable. The title
 * and text live in userTitle and userMessage, and several alias properties read and write them so
 * each screen can use its own name. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order. Each nullable Int or Boolean travels as a presence flag followed by
 * its value.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiError(
        @Expose
        @SerializedName("userTitle")
        var userTitle: String? = "",
        @Expose
        @SerializedName("userMessage")
        var userMessage: String? = "",
        @Expose
        @SerializedName("moreInfo")
        private val moreInfo: String? = "",
        @Expose
        @SerializedName("errorCode")
        val errorCode: Int? = 0,
        @Expose
        @SerializedName("developerMessage")
        private val developerMessage: String? = "",
        @Expose
        @SerializedName("action")
        val action: Boolean? = false,
        @Expose
        @SerializedName("actionRedirect")
        val actionRedirect: String? = "",
        @Expose
        @SerializedName("url")
        val url: String? = "",
        @Expose
        @SerializedName("callbackToken")
        val callbackToken: String? = ""
) : Parcelable {

    /** The title and text of the message, as the dialogs name them. */
    var title: String? get() = userTitle; set(value) { userTitle = value }
    /**
     * body, description, text, message and setDescription all reach the same userMessage, so a
     * write through any of them shows in every other; description alone has no setter of its own.
     */
    var body: String? get() = userMessage; set(value) { userMessage = value }
    val description: String? get() = userMessage
    var text: String? get() = userMessage; set(value) { userMessage = value }

    /** The text under the name the purchase screens set it. */
    var message: String? get() = userMessage; set(value) { userMessage = value }

    /** The chatbot's error path sets the text under this name. */
    fun setDescription(text: String?) { userMessage = text }


    class Creator : Parcelable.Creator<ApiError> {
        override fun createFromParcel(parcel: Parcel): ApiError {
            val userTitle = parcel.readString()
            val userMessage = parcel.readString()
            val moreInfo = parcel.readString()
            // A leading 0 means errorCode was null; otherwise a second int holds the code,
            // mirroring writeToParcel.
            val errorCode = if (parcel.readInt() == 0) null else parcel.readInt()
            val developerMessage = parcel.readString()
            // A 0 flag gives null; otherwise the next int maps to true when nonzero, so the pair
            // 1, 1 reads back as true and 1, 0 as false.
            val valueOf = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val actionRedirect = parcel.readString()
            val url = parcel.readString()
            val callbackToken = parcel.readString()

            // Arguments go positionally in constructor order; swapping two of the strings would
            // still compile but would mix up the fields.
            return ApiError(userTitle, userMessage, moreInfo, errorCode, developerMessage, valueOf, actionRedirect, url, callbackToken)
        }

        override fun newArray(i: Int): Array<ApiError?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiError> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.userTitle)
        parcel.writeString(this.userMessage)
        parcel.writeString(this.moreInfo)
        // Writes 0 for null, or 1 followed by the code, so errorCode 404 becomes the ints 1, 404;
        // createFromParcel reads them back in this exact sequence.
        if (this.errorCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.errorCode)
        }
        parcel.writeString(this.developerMessage)
        if (this.action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.action) 1 else 0)
        }
        parcel.writeString(this.actionRedirect)
        parcel.writeString(this.url)
        parcel.writeString(this.callbackToken)
    }

    override fun describeContents(): Int {
        return 0
    }

}
