/*
 * Names the parking and bike-station actions, each with an integer code, and makes each one
 * Parcelable. A value crosses a Parcel as its constant name and is rebuilt with valueOf, so codes
 * play no part in that round trip.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

enum class ParkingAction(val code: Int) : Parcelable {

    LISTA_STATION(8),
    DESATIVAR(5),
    IRREGULAR(9),
    RENOVAR(6),
    CANCELAR_RENOVACAO(7),
    ATIVAR(1),
    /**
     * Shares code -1 with CADASTRAR. A lookup by code alone could not tell the two apart, while
     * the parcel form by name can.
     */
    NOVO_TICKET(-1),
    CADASTRAR(-1),
    UNLOCK(-2),
    FINISH(-3),
    SINGLE_PASS(-4),
    BUY_PASS(-5),
    UNLOCK_OUTSIDE(-6),
    UNLOCK_BLUETOOTH(-7),
    LIST_STATION_BIKE(-8),
    RETIRAR_STATION_BIKE(-9),
    RESERVAR_STATION_BIKE(-10),
    CANCELAR_STATION_BIKE(-11);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the name is written. Two constants with the same code still come back as the right
        // one.
        out.writeString(this.name)
    }

    class ParkingActionCreator : Parcelable.Creator<ParkingAction> {
        override fun createFromParcel(parcel: Parcel): ParkingAction {
            // Throws IllegalArgumentException if the name matches no constant, and throws on a
            // null string because of the !!.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ParkingAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<ParkingAction> = ParkingActionCreator()
    }

}
