/*
 * Holds map drawing settings for a set of zones: colors, a style string, a zoom, a line width and
 * a list of Sectors. Gson reads it from JSON and it travels as a Parcelable. writeToParcel writes
 * the four strings directly. It puts an int flag before each of the two floats and the list: 0
 * means null and 1 means a value follows. SectorCreator reads those flags in the same order to
 * rebuild the nulls. The list is written as its size followed by each element's parcel data, and
 * read back through ParcelListReader. The computed properties at the end rename fields for the map
 * screen and store nothing.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import app.network.ParcelListReader

/**
 * Gson maps the JSON key inicialColor to initialColor. initialColor defaults to an empty string,
 * while the other strings default to null.
 */
class Sector (@Expose
              @SerializedName("inicialColor")
              val initialColor: String? = "",
              @Expose
              @SerializedName("colorSelected")
              val colorSelected: String? = null,
              @Expose
              @SerializedName("style")
              val style: String? = null,
              @Expose
              @SerializedName("colorUnselected")
              val colorUnselected: String? = null,
              @Expose
              @SerializedName("mapZoom")
              val mapZoom: Float? = null,
              @Expose
              @SerializedName("width")
              val width: Float? = null,
              @Expose
              @SerializedName("sectors")
              val sectors: ArrayList<Sectors>? = ArrayList()) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(initialColor)
        out.writeString(colorSelected)
        out.writeString(style)
        out.writeString(colorUnselected)
        
        if (mapZoom == null) {
            // For example, a mapZoom of 12.5 is written as int 1 then float 12.5, and null is
            // written as the single int 0. The reader must check the flag before reading a float.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(mapZoom)
        }
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(width)
        }
        if (sectors == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A list of two entries becomes the ints 1 and 2, followed by the two elements' data.
            // An empty list writes 1 and 0 with no elements after them.
            out.writeInt(sectors.size)
            for (value in sectors)
                value.writeToParcel(out, flags)
        }
    }

    class SectorCreator : Parcelable.Creator<Sector> {
        override fun createFromParcel(source: Parcel): Sector {

            return Sector(source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    
                    when (source.readInt()) {
                        // Any flag other than 0 means a value follows, so the else branch reads
                        // it.
                        0 -> null
                        else -> source.readFloat()
                    },
                    
                    when (source.readInt()) {
                        0 -> null
                        else -> source.readFloat()
                    },
                    
                    when (source.readInt()) {
                        0 -> null
                        else -> {
                            // This size is the count written after the flag. When it is 0 the loop
                            // body never runs and the result is an empty list rather than null.
                            val size = source.readInt()
                            val destination = ArrayList<Sectors>(size)
                            var cursor = 0
                            while (cursor != size) {
                                // The loop ends only when readInto returns a cursor equal to size.
                                // The elements must therefore have been written by
                                // Sectors.writeToParcel in list order.
                                cursor = ParcelListReader.readInto(Sectors.CREATOR, source, destination, cursor, 1)
                            }
                            destination
                        }
                    })
        }

        override fun newArray(size: Int): Array<Sector?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sector> = SectorCreator()
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is Sector) {
            return false
        }
        if (initialColor != obj.initialColor) {
            return false
        }
        if (colorSelected != obj.colorSelected) {
            return false
        }
        if (style != obj.style) {
            return false
        }
        if (colorUnselected != obj.colorUnselected) {
            return false
        }
        if (mapZoom != obj.mapZoom) {
            return false
        }
        if (width != obj.width) {
            return false
        }
        // ArrayList equality compares the elements pairwise, so this result depends on how Sectors
        // defines equals.
        if (sectors != obj.sectors) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. Worked example: a Sector built with all defaults has an
        // empty-string color (hash 0), null fields (0 each) and an empty list (hash 1), so it
        // hashes to 1.
        return ((((((initialColor?.hashCode() ?: 0) * 31 + (colorSelected?.hashCode() ?: 0)) * 31 + (style?.hashCode() ?: 0)) * 31 + (colorUnselected?.hashCode() ?: 0)) * 31 + (mapZoom?.hashCode() ?: 0)) * 31 + (width?.hashCode() ?: 0)) * 31 + (sectors?.hashCode() ?: 0)
    }

    override fun toString(): String {
        // Labels the first field with its JSON spelling, inicialColor, not the property name.
        return "Sector(inicialColor=" + initialColor + ", colorSelected=" + colorSelected + ", style=" + style + ", colorUnselected=" + colorUnselected + ", mapZoom=" + mapZoom + ", width=" + width + ", sectors=" + sectors + ")"
    }

    /** The map screen's names for the zone drawing settings. */
    val lineColor: String? get() = colorUnselected
    val selectedLineColor: String? get() = colorSelected
    val zoneColor: String? get() = initialColor
    /**
     * This property and its neighbours read the stored fields on each access, so they return null
     * wherever the stored field is null.
     */
    val lineWidth: Float? get() = width
    val zoom: Float? get() = mapZoom
    val zones: ArrayList<Sectors>? get() = sectors
}
