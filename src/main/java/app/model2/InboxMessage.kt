/*
 * Holds one inbox entry as Gson reads it from JSON and lets it travel through a Parcel. The read
 * field is the only mutable one, and markAsRead is the only method here that changes it. Strings
 * are written as-is, and each nullable Boolean is packed as a presence flag plus a 1/0 value, in
 * the same field order on both the read and write paths.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InboxMessage(
    @Expose @SerializedName("inboxToken")
    val inboxToken:String? = "",
    @Expose @SerializedName("action")
    val action:Boolean? = false,
    @Expose @SerializedName("actionRedirect")
    val actionRedirect:String? = "",
    @Expose @SerializedName("url")
    val url:String? = "",
    @Expose @SerializedName("title")
    val title:String? = "",
    @Expose @SerializedName("message")
    val message:String? = "",
    @Expose @SerializedName("date")
    val date:String? = "",
    @Expose @SerializedName("read")
    var read:Boolean? = false
) : Parcelable {

    // Nullable booleans are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        inboxToken = parcel.readString(),
        action = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        actionRedirect = parcel.readString(),
        url = parcel.readString(),
        title = parcel.readString(),
        message = parcel.readString(),
        date = parcel.readString(),
        read = if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Sets read on this instance in place, so every holder of this instance sees the change, while
     * a copy made earlier keeps its old value.
     */
    fun markAsRead(){
        this.read = true
    }

    override fun writeToParcel(writer: Parcel, flags: Int) {
        writer.writeString(inboxToken)
        if (action == null) writer.writeInt(0)
        else {
            writer.writeInt(1)
            writer.writeInt(if (action) 1 else 0)
        }
        writer.writeString(actionRedirect)
        writer.writeString(url)
        writer.writeString(title)
        writer.writeString(message)
        writer.writeString(date)
        // Copying the var into a local lets Kotlin smart-cast it to Boolean in the else branch.
        // For example, true goes out as 1 followed by 1, and null as a lone 0.
        val read = this.read
        if (read == null) writer.writeInt(0)
        else {
            writer.writeInt(1)
            writer.writeInt(if (read) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InboxMessage> {
        override fun createFromParcel(parcel: Parcel): InboxMessage {
            return InboxMessage(parcel)
        }

        override fun newArray(size: Int): Array<InboxMessage?> {
            return arrayOfNulls(size)
        }
    }
}
