/*
 * Gathers the fourteen fields of a parking usage request, such as coordinates and vehicle, card,
 * rate and usage tokens, into one map keyed by property name. The properties read that map on each
 * access, so in-place edits to its entries show up in them.
 */
package app.api.usage

import java.util.HashMap

class ParkingParams(imei: String?, userToken: String?, globalid: String?,
                    latitude: String?, longitude: String?,
                    vehicleToken: String?, userLatitude: String?, userLongitude: String?,
                    cardToken: String?, rateToken: String?, formPayment: String?,
                    usageToken: String?, parkingType: String, buCode: String) {
    /**
     * Reassigning this var after construction leaves the properties reading the old map, since
     * each delegate keeps the map it saw when it was built.
     */
    var params: MutableMap<String, String?> = HashMap()

    val imei: String? by params
    val userToken: String? by params
    /**
     * The key here is the lower-case globalid, unlike the globalId key used by the ticket
     * parameter classes.
     */
    val globalid: String? by params
    val latitude: String? by params
    val longitude: String? by params
    val vehicleToken: String? by params
    val userLatitude: String? by params
    val userLongitude: String? by params
    val cardToken: String? by params
    val rateToken: String? by params
    val formPayment: String? by params
    val usageToken: String? by params
    val parkingType: String? by params
    val buCode: String? by params

    init {
        params["imei"] = imei
        params["userToken"] = userToken
        params["globalid"] = globalid
        params["latitude"] = latitude
        params["longitude"] = longitude
        params["userLatitude"] = userLatitude
        params["userLongitude"] = userLongitude
        params["vehicleToken"] = vehicleToken
        params["cardToken"] = cardToken
        params["rateToken"] = rateToken
        params["formPayment"] = formPayment
        params["usageToken"] = usageToken
        params["parkingType"] = parkingType
        params["buCode"] = buCode
    }
}
