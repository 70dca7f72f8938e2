/*
 * LayoutCaf groups six optional layout sections, mapped from the JSON keys layout_sc1 to
 * layout_sc6. The first is a Layout2, the next four are ScLayout and the sixth is a
 * LayoutSCOption. As a Parcelable, each section is written as a presence int followed by that
 * section's own writeToParcel data. LayoutCafCreator reads the sections back in the same order,
 * delegating each one to its type's CREATOR. equals and hashCode cover all six sections.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every section defaults to null, so a section absent from the JSON or the parcel stays null.
 */
class LayoutCaf(
    @Expose @SerializedName("layout_sc1") val layoutSc1: Layout2? = null,
    @Expose @SerializedName("layout_sc2") val layoutSc2: ScLayout? = null,
    @Expose @SerializedName("layout_sc3") val layoutSc3: ScLayout? = null,
    @Expose @SerializedName("layout_sc4") val layoutSc4: ScLayout? = null,
    @Expose @SerializedName("layout_sc5") val layoutSc5: ScLayout? = null,
    @Expose @SerializedName("layout_sc6") private val layoutSc6: LayoutSCOption? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutCaf> = LayoutCafCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LayoutCaf) {
            return false
        }
        if (layoutSc1 != other.layoutSc1) {
            return false
        }
        if (layoutSc2 != other.layoutSc2) {
            return false
        }
        if (layoutSc3 != other.layoutSc3) {
            return false
        }
        if (layoutSc4 != other.layoutSc4) {
            return false
        }
        if (layoutSc5 != other.layoutSc5) {
            return false
        }
        if (layoutSc6 != other.layoutSc6) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var i4 = 0
        // Sections are folded with factor 31 in declaration order and null counts as 0; with only
        // layoutSc6 set, the result is layoutSc6.hashCode().
        val i2 = ((((((layoutSc1?.hashCode() ?: 0) * 31) + (layoutSc2?.hashCode() ?: 0)) * 31) + (layoutSc3?.hashCode()
            ?: 0)) * 31) + (layoutSc4?.hashCode() ?: 0)
        val i3 = (i2 * 31) + (layoutSc5?.hashCode() ?: 0)
        val layoutScOption = layoutSc6
        if (layoutScOption != null) {
            i4 = layoutScOption.hashCode()
        }
        return (i3 * 31) + i4
    }

    override fun toString(): String {
        return "LayoutCAF(layout_sc1=" + this.layoutSc1 + ", layout_sc2=" + this.layoutSc2 + ", layout_sc3=" + this.layoutSc3 + ", layout_sc4=" + this.layoutSc4 + ", layout_sc5=" + this.layoutSc5 + ", layout_sc6=" + this.layoutSc6 + ")"
    }

    /**
     * The 1 written before each nested section tells the reader that section data follows; the
     * section order must match createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.layoutSc1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested section writes its own fields inline, so its layout must match what
            // Layout2.CREATOR consumes.
            this.layoutSc1.writeToParcel(out, flags)
        }
        if (this.layoutSc2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.layoutSc2.writeToParcel(out, flags)
        }
        if (this.layoutSc3 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.layoutSc3.writeToParcel(out, flags)
        }
        if (this.layoutSc4 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.layoutSc4.writeToParcel(out, flags)
        }
        if (this.layoutSc5 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.layoutSc5.writeToParcel(out, flags)
        }
        if (this.layoutSc6 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.layoutSc6.writeToParcel(out, flags)
        }
    }

    class LayoutCafCreator : Parcelable.Creator<LayoutCaf> {
        override fun createFromParcel(parcel: Parcel): LayoutCaf {
            // Each line consumes a flag and then exactly the bytes the nested CREATOR reads; if
            // one section's reader and writer disagree, every later section is misread.
            val layoutSc1 = if (parcel.readInt() == 0) null else Layout2.CREATOR.createFromParcel(parcel)
            val layoutSc2 = if (parcel.readInt() == 0) null else ScLayout.CREATOR.createFromParcel(parcel)
            val layoutSc3 = if (parcel.readInt() == 0) null else ScLayout.CREATOR.createFromParcel(parcel)
            val layoutSc4 = if (parcel.readInt() == 0) null else ScLayout.CREATOR.createFromParcel(parcel)
            // The condition is inverted compared with the other lines, but the meaning is the
            // same: a nonzero flag means data follows.
            val layoutSc5 = if (parcel.readInt() != 0) ScLayout.CREATOR.createFromParcel(parcel) else null
            // The sixth section is read inside the argument list, after the five reads above, so
            // it still follows the write order.
            return LayoutCaf(
                layoutSc1, layoutSc2, layoutSc3, layoutSc4, layoutSc5,
                if (parcel.readInt() == 0) null else LayoutSCOption.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LayoutCaf?> = arrayOfNulls(size)
    }
}
