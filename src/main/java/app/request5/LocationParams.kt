/*
 * Builds the form fields of a location request as a map whose keys are the delegated property
 * names.
 */
package app.request5

class LocationParams(userToken: String, globalId: String, vehicleToken: String, latitude: String, longitude: String) {

    /**
     * This must be declared before the delegates, which capture this map when they are
     * initialised; assigning a new map later leaves the properties reading the first one.
     */
    var values: Map<String, String> = HashMap<String, String>()

    private val userToken: String by values
    private val globalId: String by values
    private val vehicleToken: String by values
    private val latitude: String by values
    private val longitude: String by values
    private val location: String by values

    // Each request field is keyed by the name of its delegated property.
    init {
        // The cast works because the map created above is a HashMap; the keys become userToken,
        // globalId, vehicleToken, latitude, longitude and location.
        val params = values as HashMap<String, String>
        params[this::userToken.name] = userToken
        params[this::globalId.name] = globalId
        params[this::vehicleToken.name] = vehicleToken
        params[this::latitude.name] = latitude
        params[this::longitude.name] = longitude
        // location carries the fixed string true instead of a constructor argument.
        params[this::location.name] = "true"
    }
}
