package app.network

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * Makes the Retrofit service of an API interface on the app's server client, and reads the
 * items of a parcelled list.
 */
object ParcelListReader {

    @JvmStatic
    fun <T> createService(context: Context, service: Class<T>): T =
        CrossProcessLock(context).httpService.create(service)

    @JvmStatic
    fun <T> create(context: Context, service: Class<T>): T = createService(context, service)

    @JvmStatic
    fun <T> get(context: Context, service: Class<T>): T = createService(context, service)

    /** Reads one item with creator into list; returns the index of the next item (index + step). */
    @JvmStatic
    fun <T> readInto(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return index + step
    }
}
