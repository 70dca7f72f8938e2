/*
 * Describes one parking usage: timer values, price, coordinates, status flags, token, sector and
 * zone. Gson reads it from JSON, and it passes between screens as a Parcelable. writeToParcel
 * emits the 24 constructor properties followed by zone, and the private Parcel constructor reads
 * them back in that order before assigning zone in its body. Booleans travel as ints 1 or 0, while
 * the nullable longitude, isIncreasing, sector and zone each sit behind a 0/1 presence flag.
 * equals, hashCode and toString cover the constructor properties but not zone.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. wapCode and
 * sector are var and can change after construction.
 */
data class Usage(@Expose
                 @SerializedName("wapCode")
                 var wapCode: Int = 0,

                 @Expose
                 @SerializedName("timeLeft")
                 val timeLeft: Int = 0,

                 @Expose
                 @SerializedName("timer_subtitle")
                 val timerSubtitle: String? = "",

                 @Expose
                 @SerializedName("time")
                 val time: String? = "",

                 @Expose
                 @SerializedName("parkingDescription")
                 val parkingDescription: String? = "",

                 @Expose
                 @SerializedName("parkingType")
                 val parkingType: String? = "",

                 @Expose
                 @SerializedName("situationFlag")
                 val situationFlag: Int = 0,

                 @Expose
                 @SerializedName("ruleTime")
                 val ruleTime: Int = 0,

                 @Expose
                 @SerializedName("price")
                 val price: Double = 0.0,

                 @Expose
                 @SerializedName("longitude")
                 val longitude: Double? = 0.0,

                 @Expose
                 @SerializedName("latitude")
                 val latitude: Double = 0.0,

                 @Expose
                 @SerializedName("expiration")
                 val expiration: String? = "",

                 @Expose
                 @SerializedName("enableDisable")
                 val enableDisable: Boolean = false,

                 @Expose
                 @SerializedName("created")
                 val created: String? = "",

                 @Expose
                 @SerializedName("cardCode")
                 val cardCode: String? = "",

                 @Expose
                 @SerializedName("isIncreasing")
                 val isIncreasing: Boolean? = null,

                 @Expose
                 @SerializedName("timer")
                 val timer: Long = 0,

                 @Expose
                 @SerializedName("actived")
                 val actived: Boolean = false,

                 @Expose
                 @SerializedName("renewal")
                 val renewal: Boolean = false,

                 @Expose
                 @SerializedName("usageToken")
                 val usageToken: String? = "",

                 val myTimer: Long = 0,
                 val expirationTime: Long = 0,

                 @Expose
                 @SerializedName("jorneyStatus")
                 val journeyStatus: Int = 0,

                 @Expose
                 @SerializedName("sector")
                 var sector: Sector? = null

) : Parcelable {

    // Rebuilds a usage from writeToParcel's output. The reads feed the primary constructor
    // positionally, so they must follow both the parameter order and the write order. A read of
    // the wrong width, such as an int where a long or double was written, misaligns every value
    // after it.
    private constructor(parcel: Parcel) : this(
            parcel.readInt(), //wapCode
            parcel.readInt(), //timeLeft
            parcel.readString(), //timerSubtitle
            parcel.readString(), //time
            parcel.readString(), //parkingDescription
            parcel.readString(), //parkingType
            parcel.readInt(), //situationFlag
            parcel.readInt(), //ruleTime
            parcel.readDouble(), //price
            if (parcel.readInt() == 0) null else parcel.readDouble(), //longitude
            parcel.readDouble(), //latitude
            parcel.readString(), //expiration
            parcel.readInt() != 0, //enableDisable
            parcel.readString(), //created
            parcel.readString(), //cardCode
            if (parcel.readInt() == 0) null else parcel.readInt() != 0, //isIncreasing
            parcel.readLong(), //timer
            parcel.readInt() != 0, //actived
            parcel.readInt() != 0, //renewal
            parcel.readString(), //usageToken
            parcel.readLong(), //myTimer
            parcel.readLong(), //expirationTime
            parcel.readInt(), //journeyStatus
            if (parcel.readInt() == 0) null else Sector.CREATOR.createFromParcel(parcel)) { //sector
        // The body runs after the primary constructor, including zone's null initializer, so this
        // value is the one kept. zone is the last item in the parcel, after sector.
        zone = if (parcel.readInt() == 0) null else Sectors.CREATOR.createFromParcel(parcel) //zone
    }

    // Prints the timer subtitle and journey status under their JSON keys, timer_subtitle and
    // jorneyStatus, and leaves zone out.
    override fun toString(): String {
        return "Usage(wapCode=$wapCode, timeLeft=$timeLeft, timer_subtitle=$timerSubtitle, time=$time, " +
                "parkingDescription=$parkingDescription, parkingType=$parkingType, situationFlag=$situationFlag, " +
                "ruleTime=$ruleTime, price=$price, longitude=$longitude, latitude=$latitude, expiration=$expiration, " +
                "enableDisable=$enableDisable, created=$created, cardCode=$cardCode, isIncreasing=$isIncreasing, " +
                "timer=$timer, actived=$actived, renewal=$renewal, usageToken=$usageToken, myTimer=$myTimer, " +
                "expirationTime=$expirationTime, jorneyStatus=$journeyStatus, sector=$sector)"
    }

    // Longs go through writeLong and non-null Doubles through writeDouble, matching the readLong
    // and readDouble calls in the constructor. myTimer and expirationTime carry no Gson
    // annotations but are still parcelled.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeInt(this.wapCode)
            it.writeInt(this.timeLeft)
            it.writeString(this.timerSubtitle)
            it.writeString(this.time)
            it.writeString(this.parkingDescription)
            it.writeString(this.parkingType)
            it.writeInt(this.situationFlag)
            it.writeInt(this.ruleTime)
            it.writeDouble(this.price)
            // Presence flag for the nullable longitude. latitude is non-null and is written bare
            // right after it.
            if (this.longitude == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeDouble(this.longitude)
            }
            it.writeDouble(this.latitude)
            it.writeString(this.expiration)
            it.writeInt(if (this.enableDisable) 1 else 0)
            it.writeString(this.created)
            it.writeString(this.cardCode)
            // isIncreasing takes up to two ints: null writes only 0, false writes 1 then 0, and
            // true writes 1 then 1. The reader turns the second int back into a Boolean with != 0.
            if (this.isIncreasing == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(if (this.isIncreasing) 1 else 0)
            }
            it.writeLong(this.timer)
            it.writeInt(if (this.actived) 1 else 0)
            it.writeInt(if (this.renewal) 1 else 0)
            it.writeString(this.usageToken)
            it.writeLong(this.myTimer)
            it.writeLong(this.expirationTime)
            it.writeInt(this.journeyStatus)
            if (this.sector == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                // sector is a var, so Kotlin cannot smart-cast it after the null check, and !!
                // asserts it instead. zone below is handled the same way.
                this.sector!!.writeToParcel(it, flags)
            }
            if (this.zone == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                this.zone!!.writeToParcel(it, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Compares the 24 constructor properties. zone takes no part, so two usages that differ only
    // in zone are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Usage

        if (wapCode != other.wapCode) return false
        if (timeLeft != other.timeLeft) return false
        if (timerSubtitle != other.timerSubtitle) return false
        if (time != other.time) return false
        if (parkingDescription != other.parkingDescription) return false
        if (parkingType != other.parkingType) return false
        if (situationFlag != other.situationFlag) return false
        if (ruleTime != other.ruleTime) return false
        if (price != other.price) return false
        if (longitude != other.longitude) return false
        if (latitude != other.latitude) return false
        if (expiration != other.expiration) return false
        if (enableDisable != other.enableDisable) return false
        if (created != other.created) return false
        if (cardCode != other.cardCode) return false
        if (isIncreasing != other.isIncreasing) return false
        if (timer != other.timer) return false
        if (actived != other.actived) return false
        if (renewal != other.renewal) return false
        if (usageToken != other.usageToken) return false
        if (myTimer != other.myTimer) return false
        if (expirationTime != other.expirationTime) return false
        if (journeyStatus != other.journeyStatus) return false
        if (sector != other.sector) return false

        return true
    }

    // Starts from wapCode and folds in each property with multiplier 31, using 1 or 0 for Booleans
    // and 0 for nulls. A usage left at its defaults hashes to 0, and one that differs only by
    // journeyStatus = 2 hashes to 2 * 31 = 62, because sector's 0 is folded in after it. wapCode
    // and sector are var, so changing either after the usage goes into a hash-based set or map
    // changes its hash.
    override fun hashCode(): Int {
        var result = wapCode
        result = 31 * result + timeLeft
        result = 31 * result + (timerSubtitle?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (parkingDescription?.hashCode() ?: 0)
        result = 31 * result + (parkingType?.hashCode() ?: 0)
        result = 31 * result + situationFlag
        result = 31 * result + ruleTime
        result = 31 * result + price.hashCode()
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + latitude.hashCode()
        result = 31 * result + (expiration?.hashCode() ?: 0)
        result = 31 * result + (if (enableDisable) 1 else 0)
        result = 31 * result + (created?.hashCode() ?: 0)
        result = 31 * result + (cardCode?.hashCode() ?: 0)
        result = 31 * result + (isIncreasing?.hashCode() ?: 0)
        result = 31 * result + timer.hashCode()
        result = 31 * result + (if (actived) 1 else 0)
        result = 31 * result + (if (renewal) 1 else 0)
        result = 31 * result + (usageToken?.hashCode() ?: 0)
        result = 31 * result + myTimer.hashCode()
        result = 31 * result + expirationTime.hashCode()
        result = 31 * result + journeyStatus
        result = 31 * result + (sector?.hashCode() ?: 0)
        return result
    }


    // Named CREATOR so the class gets the static CREATOR field Android uses to unparcel it.
    companion object  CREATOR: Parcelable.Creator<Usage> {

        override fun createFromParcel(parcel: Parcel): Usage {
            return Usage(parcel)
        }

        override fun newArray(size: Int): Array<Usage?> {
            return arrayOfNulls(size)
        }
    }

    // The vehicle card and the ticket screens read the flags by these names.
    val isActived: Boolean get() = actived
    val isEnableDisable: Boolean get() = enableDisable
    val isRenewal: Boolean get() = renewal

    /** The map screen's name for the usage token. */
    val id: String? get() = usageToken

    /** The parking zone of this usage, when it was activated on the zone map. */
    @Expose @SerializedName("zone") var zone: Sectors? = null
}
