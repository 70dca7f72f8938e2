/*
 * Describes one vehicle type by an active flag, an image, a name and a type string, loaded by Gson
 * and passed as a Parcelable. The parcel holds active as a presence int plus a value int, then
 * image, name and type as strings. VehicleTypeCreator reads them back in that order. equals,
 * hashCode and toString use all four fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VehicleType : Parcelable {

    /**
     * The only field with a public setter, so callers can change it after loading. It takes part
     * in equals and hashCode, so changing it changes the hash of an instance already stored in a
     * hashed collection.
     */
    @Expose
    @SerializedName("active")
    var active: Boolean? = false

    @Expose
    @SerializedName("image")
    private var image: String? = ""

    @Expose
    @SerializedName("name")
    var name: String? = ""
        private set

    @Expose
    @SerializedName("type")
    var type: String? = ""
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        var __result = active?.hashCode() ?: 0
        __result = 31 * __result + (image?.hashCode() ?: 0)
        __result = 31 * __result + (name?.hashCode() ?: 0)
        __result = 31 * __result + (type?.hashCode() ?: 0)
        return __result
    }

    override fun toString(): String {
        return buildString {
            append("VehicleType(")
            append("active=").append(active).append(", ")
            append("image=").append(image).append(", ")
            append("name=").append(name).append(", ")
            append("type=").append(type)
            append(")")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleType) return false
        if (active != other.active) return false
        // String?.equals lets two null images compare equal, while null and "" differ.
        if (!image.equals(other.image)) return false
        if (!name.equals(other.name)) return false
        if (!type.equals(other.type)) return false
        return true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null active writes only 0; true writes 1, 1; false writes 1, 0.
        dest.writeInt(if (active != null) 1 else 0)
        active?.let {
            dest.writeInt(if (it == true) 1 else 0)
        }
        dest.writeString(image)
        dest.writeString(name)
        dest.writeString(type)
    }

    constructor(
        active: Boolean? = false,
        image: String? = "",
        name: String? = "",
        type: String? = ""
    ) {
        this.active = active
        this.image = image
        this.name = name
        this.type = type
    }

    /**
     * Uses the same non-null defaults as the primary constructor: false and empty strings.
     */
    constructor() : this(false, "", "", "")

    class VehicleTypeCreator : Parcelable.Creator<VehicleType> {
        override fun createFromParcel(parcel: Parcel): VehicleType {
            val p = parcel
            val ret = VehicleType(
                active = if (p.readInt() == 0) null else p.readInt() != 0,
                image = p.readString(),
                name = p.readString(),
                type = p.readString()
            )
            return ret
        }

        override fun newArray(p0: Int): Array<VehicleType?> {
            val __ret = arrayOfNulls<VehicleType>(p0)
            return __ret
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleType> = VehicleTypeCreator()

    }
}
