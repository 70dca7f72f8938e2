/*
 * Holds one vehicle as the server's JSON describes it, plus screen-side state, and carries it
 * between Android components as a Parcelable. Properties marked @Expose and @SerializedName map to
 * JSON keys through Gson, while the remaining constructor properties carry neither annotation.
 * writeToParcel and CREATOR.createFromParcel share one byte layout, with readRates decoding the
 * two rate lists, so both sides must keep the same order. equals and hashCode compare the
 * constructor properties, and the getters at the end expose some of them under other names.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every constructor property is a mutable var with a default, so Vehicle() or any partial
 * constructor call is valid. Most nullable properties still default to a non-null value, such as
 * an empty string, an empty ArrayList, 0, false or 15 for timerAlarm. Only parkMessage and usage
 * default to null, unless a caller or parser sets another property to null.
 */
class Vehicle(@Expose
              @SerializedName("vehicleToken")
              var vehicleToken: String? = "",
              @Expose
              @SerializedName("type")
              var type: String? = "",
              @Expose
              @SerializedName("parkMessage")
              var parkMessage: ParkMessage? = null,
              @Expose
              @SerializedName("model")
              var model: String? = "",
              @Expose
              @SerializedName("lockerVersion")
              var lockerVersion: Int? = 0,
              @Expose
              @SerializedName("licensePlate")
              var licensePlate: String? = "",
              @Expose
              @SerializedName("defaultCar")
              var defaultCar: Boolean? = false,
              @Expose
              @SerializedName("hasCancelButton")
              var hasCancelButton: Boolean? = false,
              @Expose
              @SerializedName("cancelToken")
              var cancelToken: String? = "",
              @Expose
              @SerializedName("brand")
              var brand: String? = "",
              @Expose
              @SerializedName("lastActivation")
              var lastActivation: String? = "",
              @Expose
              @SerializedName("mac")
              var mac: String? = "",
              @Expose
              @SerializedName("vehicleType")
              var vehicleType: String? = "",
              @Expose
              @SerializedName("date")
              var date: String? = "",
              @Expose
              @SerializedName("expirationDate")
              var expirationDate: String? = "",
              @Expose
              @SerializedName("quantity")
              var quantity: String? = "",
              @Expose
              @SerializedName("valueString")
              var valueString: String? = "",
              @Expose
              @SerializedName("timerAlarm")
              var timerAlarm: Int? = 15,
              @Expose
              @SerializedName("rates")
              var rates: ArrayList<Rate>? = ArrayList(),
              @Expose
              @SerializedName("ratesGPS")
              var ratesGPS: ArrayList<Rate>? = ArrayList(),
              @Expose
              @SerializedName("usage")
              var usage: Usage? = null,
              var name: String? = "",
              var vehiclePlate: String? = "",
              var lastActivity: String? = "",
              var active: String? = "",
              var cadastrado: Boolean = false,
              var semCadastro: Boolean = false,
              var selectVehicle: Boolean = false,
              var msgUsuario: String? = "",
              var nomePlaca: String? = "",
              var totalBonus: Int? = 0,
              var chronometer: Int? = 0,
              var ticket: Boolean? = false,
              var singlePass: Boolean = false,
              var hourAlarm: Long? = 0,
              var openDetail: Boolean = false): Parcelable {

    /** A released bike's number as its QR code reads, and its lock's Bluetooth address (the release answer's names). */
    @Expose @SerializedName("code") var code: String? = ""
    // Never null: a missing mac reads as an empty string, so callers can use it without a null
    // check.
    val macAddress: String get() = mac ?: ""

    // Lists the constructor properties in declaration order; code is not included, and rates and
    // ratesGPS print through the list's own toString.
    override fun toString(): String {
        return "Vehicle(vehicleToken=$vehicleToken, " +
                "type=$type, " +
                "parkMessage=$parkMessage, " +
                "model=$model, " +
                "lockerVersion=$lockerVersion, " +
                "licensePlate=$licensePlate, " +
                "defaultCar=$defaultCar, " +
                "hasCancelButton=$hasCancelButton, " +
                "cancelToken=$cancelToken, " +
                "brand=$brand, " +
                "lastActivation=$lastActivation, " +
                "mac=$mac, " +
                "vehicleType=$vehicleType, " +
                "date=$date, " +
                "expirationDate=$expirationDate, " +
                "quantity=$quantity, " +
                "valueString=$valueString, " +
                "timerAlarm=$timerAlarm, " +
                "rates=$rates, " +
                "ratesGPS=$ratesGPS, " +
                "usage=$usage, " +
                "name=$name, " +
                "vehiclePlate=$vehiclePlate, " +
                "lastActivity=$lastActivity, " +
                "active=$active, " +
                "cadastrado=$cadastrado, " +
                "semCadastro=$semCadastro, " +
                "selectVehicle=$selectVehicle, " +
                "msgUsuario=$msgUsuario, " +
                "nomePlaca=$nomePlaca, " +
                "totalBonus=$totalBonus, " +
                "chronometer=$chronometer, " +
                "ticket=$ticket, " +
                "singlePass=$singlePass, " +
                "hourAlarm=$hourAlarm, " +
                "openDetail=$openDetail)"
    }

    // Nullable values are preceded by a presence flag: 0 = null, 1 = value follows.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in constructor parameter order, and createFromParcel reads them back
        // by position, so inserting, removing or reordering one write without the matching read
        // shifts every later value. Strings go through writeString, which carries null itself, so
        // they need no presence flag.
        out.writeString(vehicleToken)
        out.writeString(type)
        parkMessage.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The nested object writes its own fields straight into the same parcel, and
                // ParkMessage.CREATOR reads them back at this same point.
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(model)
        // An Int? writes a presence flag, then the value: lockerVersion 3 writes 1, 3, while null
        // writes only 0.
        lockerVersion.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        out.writeString(licensePlate)
        // A Boolean? takes two ints: presence, then 1 or 0. For example, true writes 1, 1, false
        // writes 1, 0 and null writes only 0, so the reader must read the second int only when the
        // first is non-zero.
        defaultCar.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        hasCancelButton.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        out.writeString(cancelToken)
        out.writeString(brand)
        out.writeString(lastActivation)
        out.writeString(mac)
        out.writeString(vehicleType)
        out.writeString(date)
        out.writeString(expirationDate)
        out.writeString(quantity)
        out.writeString(valueString)
        timerAlarm.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        // A list writes presence, its size, then each Rate in order. Two rates give 1, 2, rate,
        // rate, and an empty list gives 1, 0, which reads back as an empty list rather than null.
        rates.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                for (rate in it) {
                    rate.writeToParcel(out, flags)
                }
            }
        }
        ratesGPS.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                for (rate in it) {
                    rate.writeToParcel(out, flags)
                }
            }
        }
        // usage is written like parkMessage, so Usage.CREATOR reads it between the second rate
        // list and name.
        usage.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(name)
        out.writeString(vehiclePlate)
        out.writeString(lastActivity)
        out.writeString(active)
        // These are non-null Booleans, so they skip the presence flag and write only 1 or 0.
        out.writeInt(if (cadastrado) 1 else 0)
        out.writeInt(if (semCadastro) 1 else 0)
        out.writeInt(if (selectVehicle) 1 else 0)
        out.writeString(msgUsuario)
        out.writeString(nomePlaca)
        totalBonus.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        chronometer.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        ticket.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        out.writeInt(if (singlePass) 1 else 0)
        hourAlarm.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // hourAlarm is a Long, so the value goes out with writeLong and must come back
                // with readLong.
                out.writeLong(it)
            }
        }
        out.writeInt(if (openDetail) 1 else 0)
        // code is written last because it is not a constructor parameter; createFromParcel reads
        // it after the object is built.
        out.writeString(code)
    }

    // No file descriptors are written, so the content flags are 0.
    override fun describeContents(): Int {
        return 0
    }

    // Compares every constructor property by value, so two separately parsed copies of the same
    // vehicle are equal. code is not compared, so vehicles that differ only there count as equal.
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is Vehicle) return false

        if (vehicleToken != other.vehicleToken) return false
        if (type != other.type) return false
        if (parkMessage != other.parkMessage) return false
        if (model != other.model) return false
        if (lockerVersion != other.lockerVersion) return false
        if (licensePlate != other.licensePlate) return false
        if (defaultCar != other.defaultCar) return false
        if (hasCancelButton != other.hasCancelButton) return false
        if (cancelToken != other.cancelToken) return false
        if (brand != other.brand) return false
        if (lastActivation != other.lastActivation) return false
        if (mac != other.mac) return false
        if (vehicleType != other.vehicleType) return false
        if (date != other.date) return false
        if (expirationDate != other.expirationDate) return false
        if (quantity != other.quantity) return false
        if (valueString != other.valueString) return false
        if (timerAlarm != other.timerAlarm) return false
        // ArrayList equality compares the Rate elements pairwise in order, so this result depends
        // on Rate's own equals.
        if (rates != other.rates) return false
        if (ratesGPS != other.ratesGPS) return false
        if (usage != other.usage) return false
        if (name != other.name) return false
        if (vehiclePlate != other.vehiclePlate) return false
        if (lastActivity != other.lastActivity) return false
        if (active != other.active) return false
        if (cadastrado != other.cadastrado) return false
        if (semCadastro != other.semCadastro) return false
        if (selectVehicle != other.selectVehicle) return false
        if (msgUsuario != other.msgUsuario) return false
        if (nomePlaca != other.nomePlaca) return false
        if (totalBonus != other.totalBonus) return false
        if (chronometer != other.chronometer) return false
        if (ticket != other.ticket) return false
        if (singlePass != other.singlePass) return false
        if (hourAlarm != other.hourAlarm) return false
        if (openDetail != other.openDetail) return false

        return true
    }

    // Combines the same properties that equals checks, so equal vehicles hash alike. On a nullable
    // Kotlin value, hashCode() gives 0 for null, and the non-null Booleans add 1 or 0 directly.
    // Each step multiplies the running total by 31 and lets Int overflow wrap.
    override fun hashCode(): Int {
        var result = vehicleToken.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + parkMessage.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + lockerVersion.hashCode()
        result = 31 * result + licensePlate.hashCode()
        result = 31 * result + defaultCar.hashCode()
        result = 31 * result + hasCancelButton.hashCode()
        result = 31 * result + cancelToken.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + lastActivation.hashCode()
        result = 31 * result + mac.hashCode()
        result = 31 * result + vehicleType.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + expirationDate.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + valueString.hashCode()
        result = 31 * result + timerAlarm.hashCode()
        result = 31 * result + rates.hashCode()
        result = 31 * result + ratesGPS.hashCode()
        result = 31 * result + usage.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + vehiclePlate.hashCode()
        result = 31 * result + lastActivity.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + (if (cadastrado) 1 else 0)
        result = 31 * result + (if (semCadastro) 1 else 0)
        result = 31 * result + (if (selectVehicle) 1 else 0)
        result = 31 * result + msgUsuario.hashCode()
        result = 31 * result + nomePlaca.hashCode()
        result = 31 * result + totalBonus.hashCode()
        result = 31 * result + chronometer.hashCode()
        result = 31 * result + ticket.hashCode()
        result = 31 * result + (if (singlePass) 1 else 0)
        result = 31 * result + hourAlarm.hashCode()
        result = 31 * result + (if (openDetail) 1 else 0)
        return result
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Vehicle> = object : Parcelable.Creator<Vehicle>{

            override fun createFromParcel(parcel: Parcel): Vehicle {
                // Kotlin evaluates arguments left to right, so each read here consumes the parcel
                // in the order writeToParcel wrote it. A form like if (parcel.readInt() == 0) null
                // else parcel.readInt() first reads the presence flag and reads the value only
                // when the flag is non-zero. Nothing is passed by name, so the argument list must
                // stay aligned with the constructor's parameter positions.
                return Vehicle(parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else ParkMessage.CREATOR.createFromParcel(parcel), parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        readRates(parcel),
                        readRates(parcel), if (parcel.readInt() == 0) null else Usage.CREATOR.createFromParcel(parcel),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0,
                        parcel.readInt() != 0, parcel.readInt() != 0,
                        parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readInt() != 0
                ).also { it.code = parcel.readString() }
            }

            // Lets the platform allocate arrays of this type, with every slot starting as null.
            override fun newArray(parcelSize: Int): Array<Vehicle?> {
                return arrayOfNulls(parcelSize)
            }

        }

        /**
         * Mirrors the list branch of writeToParcel: a 0 flag yields null; otherwise the size is
         * read and that many Rate objects are decoded in sequence. The ArrayList is pre-sized to
         * that count, and a negative size would make its constructor throw.
         */
        private fun readRates(parcel: Parcel): ArrayList<Rate>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<Rate>(size)
            for (index in 0 until size) {
                list.add(Rate.CREATOR.createFromParcel(parcel))
            }
            return list
        }
    }

    /** The map screen's names for the plate, the token, the running parking and the activation alert. */
    val plate: String? get() = licensePlate
    // These getters have no backing fields, so each read returns the current value of the
    // underlying property. They add nothing to the parcel or to equals, and Gson, which works on
    // fields, does not see them.
    val id: String? get() = vehicleToken
    val activeParking: Usage? get() = usage
    val activationAlert: ParkMessage? get() = parkMessage
}
