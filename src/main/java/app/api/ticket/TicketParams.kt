/*
 * Collects five ticket request fields into a map that same-named properties read back.
 */
package app.api.ticket

import java.util.HashMap

class TicketParams(imei: String?, userToken: String?, globalId: String,
                   ticketToken: String?, accordingRate: String) {
    /**
     * Declared first because initializers and the delegates run top to bottom, so a delegate
     * placed above this line would see it unset.
     */
    var params: MutableMap<String, String?> = HashMap()

    val imei: String? by params
    val userToken: String? by params
    val globalId: String? by params
    val ticketToken: String? by params
    val accordingRate: String? by params

    init {
        params["imei"] = imei
        params["userToken"] = userToken
        params["globalId"] = globalId
        params["accordingRate"] = accordingRate
        params["ticketToken"] = ticketToken
    }
}
