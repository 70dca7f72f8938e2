/*
 * Holds a ticket as Gson reads it from JSON, with its embedded Status, and moves it between
 * Android components as a Parcel. writeToParcel writes the constructor fields in declaration
 * order, and TicketCreator reads them back in that same order before calling the constructor.
 * Status is written last by its own writeToParcel and read by Status.CREATOR, so the layout stays
 * aligned only while both sides change together. Properties declared in the class body fall
 * outside the data class's equals, hashCode, copy and toString, which use only the constructor
 * parameters.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Ticket(
        @SerializedName("additionalFee")   @Expose  val additionalFee : Boolean = false,
        @SerializedName("messageBeforeUse")   @Expose  val messageBeforeUse: String   = "",
        @SerializedName("created")  @Expose   val created: String? = "",
        @SerializedName("expires")  @Expose   val expires: String? = "",
        @SerializedName("popupTitle")   @Expose  val popupTitle: String? = "",
        @SerializedName("popupDescription") @Expose    val popupDescription: String? = "",
        @SerializedName("ticketId") @Expose     val ticketId: Long = 0,
        @SerializedName("ticketType") @Expose   val ticketType: String? = "",
        @SerializedName("ticketTypeCode") @Expose  val ticketTypeCode: String? = "",
        @SerializedName("title")   @Expose  val title: String? = "",
        @SerializedName("description") @Expose    val description: String? = "",
        @SerializedName("subtitle") @Expose     val subtitle: String? = "",
        @SerializedName("ticketToken") @Expose  val ticketToken: String? = "",
        @SerializedName("renewType") @Expose  val renewType: String? = "",
        @SerializedName("tripActive")   @Expose  val tripActive: Boolean = false,
        @SerializedName("childrenTicket")   @Expose  val childrenTicket: Boolean? = false,
        @SerializedName("status") @Expose     val status: Status = Status()
) : Parcelable {

    //####################(Parcelable)####################

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as ints, 1 for true and 0 for false.
        parcel.writeInt(if (additionalFee) 1 else 0)
        parcel.writeString(messageBeforeUse)
        parcel.writeString(created)
        parcel.writeString(expires)
        parcel.writeString(popupTitle)
        parcel.writeString(popupDescription)
        // ticketId is a Long and uses writeLong, so reading it with readInt would shift every
        // later value.
        parcel.writeLong(ticketId)
        parcel.writeString(ticketType)
        parcel.writeString(ticketTypeCode)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(subtitle)
        parcel.writeString(ticketToken)
        parcel.writeString(renewType)
        parcel.writeInt(if (tripActive) 1 else 0)
        // When set, childrenTicket takes two ints: a presence flag 1, then 1 or 0 for the value,
        // while null takes a single 0. So false is written as 1,0 and null as 0.
        if (childrenTicket == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(childrenTicket) 1 else 0)
        }

        // status is non-null, so it is written with no flag, directly after the childrenTicket
        // ints.
        status.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ticket> = TicketCreator()
    }

    class TicketCreator : Parcelable.Creator<Ticket> {
        override fun createFromParcel(parcel: Parcel): Ticket {

            // Each read matches the type and position of its write; the temporaries only fix the
            // read order before the constructor call.
            val additionalFee = parcel.readInt() != 0
            val messageBeforeUse = parcel.readString()
            val created = parcel.readString()
            val expires = parcel.readString()
            val popupTitle = parcel.readString()
            val popupDescription = parcel.readString()
            val ticketId = parcel.readLong()
            val ticketType = parcel.readString()
            val ticketTypeCode = parcel.readString()
            val title = parcel.readString()
            val description = parcel.readString()
            val subtitle = parcel.readString()
            val ticketToken = parcel.readString()
            val renewType = parcel.readString()
            val tripActive = parcel.readInt() != 0
            // The first int decides whether a second int follows, so reading it as a plain boolean
            // would misalign Status whenever the value is non-null.
            val childrenTicket = if (parcel.readInt() == 0){
                null
            } else {
                parcel.readInt() != 0
            }

            // Status.CREATOR consumes exactly the values that Status.writeToParcel wrote, which
            // leaves the parcel positioned after this ticket.
            val status = Status.CREATOR.createFromParcel(parcel)

            return Ticket(
                    additionalFee,
                    messageBeforeUse,
                    created,
                    expires,
                    popupTitle,
                    popupDescription,
                    ticketId,
                    ticketType,
                    ticketTypeCode,
                    title,
                    description,
                    subtitle,
                    ticketToken,
                    renewType,
                    tripActive,
                    childrenTicket,
                    status

            )
        }

        override fun newArray(size: Int): Array<Ticket?> = arrayOfNulls(size)
    }

    /** The ticket's bike state ("status"), under the name the ticket screens read. */
    val bikeStatus: Status get() = status

    /** A ticket the server marks unusable: its card shows greyed (SubTabTicketActivity). */
    @SerializedName("disabled") @Expose var disabled: Boolean? = null

    /** The text of the extra fee a take with this ticket costs (additionalFee). */
    @SerializedName("additionalFeeMessage") @Expose var additionalFeeMessage: String? = null
}
