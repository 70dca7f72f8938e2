/*
 * Holds the same seven keys as the position-ticket parameters in one map, and the properties read
 * entries named after themselves.
 */
package app.api.ticket

import java.util.HashMap

class StationTicketParams(imei: String?, userToken: String?, globalId: String,
                          ticketToken: String?, accordingRate: String,
                          positionNumber: String?, stationId: String?) {
    var params: MutableMap<String, String?> = HashMap()

    /**
     * Reading a property whose key was never put throws NoSuchElementException, while a stored
     * null reads back as null.
     */
    val imei: String? by params
    val userToken: String? by params
    val globalId: String? by params
    val ticketToken: String? by params
    val stationId: String? by params
    val positionNumber: String? by params
    val accordingRate: String? by params

    init {
        // Each key string must match its property name exactly.
        params["imei"] = imei
        params["userToken"] = userToken
        params["globalId"] = globalId
        params["ticketToken"] = ticketToken
        params["stationId"] = stationId
        params["positionNumber"] = positionNumber
        params["accordingRate"] = accordingRate
    }
}
