package logging

import app.model.ParkingAction
import app.model2.CytaDor

/**
 * onError's second argument is a ParkingAction, not a numeric code.
 */
interface Callback {
    fun onResult(status: Boolean, station: CytaDor)
    fun onError(any: Any, code: ParkingAction)
}
