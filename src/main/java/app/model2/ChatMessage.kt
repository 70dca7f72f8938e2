/*
 * Carries one chat entry: its data and message strings, an optional numeric id and image, and
 * whether the chat bot sent it. writeToParcel and ChatMessageCreator use the same order: data,
 * message, id, bot flag, image. Each nullable int is sent as a presence flag followed by its
 * value.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChatMessage : Parcelable {
    @Expose
    @SerializedName("data")
    private val data: String?

    @Expose
    @SerializedName("message")
    val message: String?

    @Expose
    @SerializedName("id")
    private val id: Int?

    @Expose
    @SerializedName("isChatBot")
    val isChatBot: Boolean

    @SerializedName("image")
    private val image: Int?

    constructor(
        data: String? = "",
        message: String? = "",
        id: Int? = 0,
        isChatBot: Boolean = false,
        image: Int? = 0
    ) {
        this.data = data
        this.message = message
        this.id = id
        this.isChatBot = isChatBot
        this.image = image
    }

    /**
     * The defaults are empty strings and 0 rather than null.
     */
    constructor() : this("", "", 0, false, 0)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(data)
        dest.writeString(message)
        // let returns the Unit from writeInt, which is never null, so the elvis branch writes the
        // lone 0 flag only when id is null. For example, id 7 becomes 1, 7.
        id?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeInt(if (isChatBot) 1 else 0)
        image?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ChatMessageCreator : Parcelable.Creator<ChatMessage> {
        override fun createFromParcel(parcel: Parcel): ChatMessage {
            val p = parcel
            // Each nullable int reads its flag first and reads a value only when the flag is
            // nonzero, so the image flag lines up after the bot flag.
            return ChatMessage(
                data = p.readString(),
                message = p.readString(),
                id = if (p.readInt() == 0) null else p.readInt(),
                isChatBot = p.readInt() != 0,
                image = if (p.readInt() == 0) null else p.readInt()
            )
        }

        override fun newArray(p0: Int): Array<ChatMessage?> {
            return arrayOfNulls(p0)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessage> = ChatMessageCreator()

    }
}
