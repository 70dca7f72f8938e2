/*
 * Builds form fields for a profile request; each property delegates to params, so assigning it in
 * init stores the value under the property name, here globalId with a capital I, unlike the
 * parking and payment requests.
 */
package parking

// Values are stored in params under their property names
class ProfileRequest(
        userToken: String?,
        globalId: String?,
        vehicleToken: String?,
        latitude: String?,
        longitude: String?) {

    var params: MutableMap<String, String?> = HashMap()
        private set

    var userToken: String? by params
    var globalId: String? by params
    var vehicleToken: String? by params
    var latitude: String? by params
    var longitude: String? by params

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.vehicleToken = vehicleToken
        this.latitude = latitude
        this.longitude = longitude
    }
}
