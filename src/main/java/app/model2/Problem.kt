/*
 * Problem is an id, a title and a list of Item objects, read from JSON and passed around as a
 * Parcelable. Unlike the nullable models, its fields are non-null, so writeToParcel writes the id,
 * the title, the item count and then each item with no presence flags. ProblemCreator reads these
 * back in the same order. equals and hashCode depend on the current contents of the mutable items
 * list.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.network.ParcelListReader
import app.util.HashUtil
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * items is a MutableList, so adding to or removing from it changes equals and hashCode for an
 * existing Problem.
 */
class Problem(
    @Expose @SerializedName("id") val id: Int = 0,
    @Expose @SerializedName("title") val title: String = "",
    @Expose @SerializedName("items") val items: MutableList<Item> = ArrayList<Item>()
) : Parcelable {
    /** The screens know the id as the problem's type (1 bike, 2 station) and the title as its name. */
    val type: Int get() = id
    val name: String get() = title

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Problem> = ProblemCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Problem) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (items != other.items) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The title and id are combined through HashUtil, and the list's hash is added last.
        return HashUtil.combineHash(this.title, this.id * 31, 31) + this.items.hashCode()
    }

    override fun toString(): String {
        return "Problem(id=" + this.id + ", title=" + this.title + ", items=" + this.items + ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.id)
        out.writeString(this.title)
        out.writeInt(this.items.size)
        for (item in this.items) {
            item.writeToParcel(out, flags)
        }
    }

    class ProblemCreator : Parcelable.Creator<Problem> {
        override fun createFromParcel(parcel: Parcel): Problem {
            val readInt = parcel.readInt()
            // The !! throws if the parcel holds a null string at this position; writeToParcel
            // always writes the non-null title here.
            val readString = parcel.readString()!!
            val count = parcel.readInt()
            val createList = ArrayList<Item>(count)
            // each call reads one item into the list and returns the next index
            var i = 0
            // A count of 0 skips the loop and gives an empty, not null, item list.
            while (i != count) {
                i = ParcelListReader.readInto(Item.CREATOR, parcel, createList, i, 1)
            }
            return Problem(readInt, readString, createList)
        }

        override fun newArray(size: Int): Array<Problem?> = arrayOfNulls(size)
    }
}
