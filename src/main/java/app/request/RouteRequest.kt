/*
 * Builds route parameters as a map keyed by field name, with each value also readable through a
 * delegated property.
 */
package app.request

class RouteRequest(
        latitudeOrigin: String?,
        longitudeOrigin: String?,
        latitudeDestination: String?,
        longitudeDestination: String?) {
    
    var params: MutableMap<String, String?> = HashMap()

    val mode: String? by params
    val latitudeOrigin: String? by params
    val longitudeOrigin: String? by params
    val latitudeDestination: String? by params
    val longitudeDestination: String? by params
    
    init {
        // Mode is always WALKING and only the four coordinates come from the caller; a null
        // coordinate is stored as a null value.
        params["mode"] = "WALKING"
        params["latitudeOrigin"] = latitudeOrigin
        params["longitudeOrigin"] = longitudeOrigin
        params["latitudeDestination"] = latitudeDestination
        params["longitudeDestination"] = longitudeDestination
    }
}
