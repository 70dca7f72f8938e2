/*
 * Names the ticket actions, each with a string code, and makes each one Parcelable. The constant
 * name travels in the Parcel, while code is a separate value read through code or value.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

enum class TicketAction(val code: String) : Parcelable {

    /**
     * Unlike the one-letter codes below, this code is the same as its name.
     */
    EXTRA_PARKING_TYPE_ENUM("EXTRA_PARKING_TYPE_ENUM"),
    ATIVAR("A"),
    RENOVAR("R"),
    NOVO_TICKET("N");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the name, so ATIVAR is written as "ATIVAR", not its code "A".
        out.writeString(this.name)
    }

    class TicketActionCreator : Parcelable.Creator<TicketAction> {
        override fun createFromParcel(parcel: Parcel): TicketAction {
            // valueOf expects a constant name. A code such as "A" read here would throw
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TicketAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<TicketAction> = TicketActionCreator()
    }

    /** The letter code, as the map screen sends it. */
    val value: String get() = code
}
