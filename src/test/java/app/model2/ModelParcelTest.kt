/*
 * Round-trips two parcelable models through an Android Parcel under Robolectric and compares each
 * copy with its original by equals. The models include null fields and a nested object.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelParcelTest {

    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // Writing leaves the position at the end of the data; rewinding to 0 lets the creator
            // read from the start.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            // Recycling in finally returns the parcel to the pool even when reading throws.
            parcel.recycle()
        }
    }

    @Test
    fun stationLayerKeepsItsMarkersAndNullFlags() {
        val station = Station3(null, "Centro", arrayListOf(Pino("m1", -40.3, -20.3, "A", 2, 1)), "pin", true)
        assertEquals(station, roundTrip(station, Station3.CREATOR))
    }

    @Test
    fun layoutKeepsItsNestedPopupAndAbsentParts() {
        val layout = Layout2(title = "Aviso", buyPopupScreen = BuyPopupScreen("OK", "d", null, true, null, "t"), urlVideo = null)
        assertEquals(layout, roundTrip(layout, Layout2.CREATOR))
    }
}
