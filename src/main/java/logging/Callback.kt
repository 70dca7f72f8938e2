package logging

import app.model.ParkingAction
import app.model2.CytaDor

/**
 * onError's second argument is a ParkingAction, not a numeric code.
 */
interface Callback {
    fun onResult(status: Boolean, station: CytaDor)
    fun onError(any: Any, code: ParkingAction)

    /** The card listeners' name for onError: the action chosen on a vehicle card. */
    fun onAction(any: Any, code: ParkingAction) = onError(any, code)

    /** ClickHandler's and ClickHandler2's name for the same action. */
    fun perform(station: Any, action: ParkingAction) = onError(station, action)
}
