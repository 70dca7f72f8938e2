/*
 * Holds a titled group of Rate items from JSON and parcels it. Each rate is nested through Rate's
 * own writeToParcel and CREATOR, so both sides stay in step. showTitle is non-null and is written
 * as one plain int, with no presence marker.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RatesOption(

	@SerializedName("title")
	@Expose
	val title: String? = null,

	@SerializedName("showTitle")
	@Expose
	val showTitle: Boolean = false,

	@SerializedName("rates")
	@Expose
	val rates: ArrayList<Rate>? = null

) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
		writeString(title)
		out.writeInt((if (showTitle) 1 else 0))
		// Null marker, then the size and each rate in order
		if (rates == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(rates.size)
			for (rate in rates) {
				rate.writeToParcel(out, flags)
			}
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<RatesOption> = object : Parcelable.Creator<RatesOption> {
			override fun createFromParcel(source: Parcel): RatesOption = with(source) {
				RatesOption(
						readString(),
						readInt() != 0,
						if (readInt() == 0) {
							null
						} else {
							val size = readInt()
							// Capacity is the written count. An empty list writes 1, 0 and reads
							// back as an empty list, not as null.
							val list = ArrayList<Rate>(size)
							repeat(size) {
								// Each call consumes one rate's fields from source, so the rates
								// come back in the order they were written.
								list.add(Rate.CREATOR.createFromParcel(source))
							}
							list
						}
				)
			}

			override fun newArray(size: Int): Array<RatesOption?> = arrayOfNulls(size)
		}
	}

	/** The group's title, as the map screen's toggle buttons read it. */
	val name: String? get() = title
}
