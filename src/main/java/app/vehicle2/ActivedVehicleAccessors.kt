package app.vehicle2

import app.model2.ApiError
import app.session.params.CallbackParams
import app.session.params.DeviceLocationParams

// The active-vehicle interactor reads the request fields as values and sets the error text this way.

val DeviceLocationParams.values: Map<String, String?>
    get() = params

val CallbackParams.values: Map<String, String?>
    get() = params

fun ApiError.setText(text: String?) {
    userMessage = text
}
