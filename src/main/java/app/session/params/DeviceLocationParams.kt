/*
 * Builds a mutable map of device location request fields, where each property reads and writes its
 * own key.
 */
package app.session.params

class DeviceLocationParams(
    imei: String?,
    userToken: String?,
    globalid: String,
    latitude: String?,
    longitude: String?
) {
    var params: MutableMap<String, String?> = HashMap()

    // Property names are the request keys
    var imei: String? by params
    var userToken: String? by params
    var globalid: String by params
    var latitude: String? by params
    var longitude: String? by params

    /**
     * The init block assigns through the delegates, so all five keys are in params after
     * construction, including keys whose value is null.
     */
    init {
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        this.latitude = latitude
        this.longitude = longitude
    }
}
