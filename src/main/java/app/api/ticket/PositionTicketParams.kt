/*
 * Bundles seven request fields, including a station and a position number, into one map, and each
 * property reads the entry keyed by its own name.
 */
package app.api.ticket

import java.util.HashMap

class PositionTicketParams(imei: String?, userToken: String?, globalId: String,
                           ticketToken: String?, accordingRate: String,
                           positionNumber: String?,stationId: String?) {
    var params: MutableMap<String, String?> = HashMap()

    val imei: String? by params
    val userToken: String? by params
    val globalId: String? by params
    val ticketToken: String? by params
    val stationId: String? by params
    val positionNumber: String? by params
    val accordingRate: String? by params

    init {
        // Inside init these names are the constructor arguments, not the map-backed properties, so
        // the map is filled with what the caller passed.
        params["imei"] = imei
        params["userToken"] = userToken
        params["globalId"] = globalId
        params["ticketToken"] = ticketToken
        params["stationId"] = stationId
        params["positionNumber"] = positionNumber
        params["accordingRate"] = accordingRate
    }
}
