/*
 * Packs a renew value with user, global and ticket tokens into a map that its properties read back
 * by key.
 */
package app.api.ticket

import java.util.HashMap

class RenewParams(userToken: String?, globalId: String?, ticketToken: String?, renew: String) {
    var params: MutableMap<String, String?> = HashMap()

    val userToken: String? by params
    val globalId: String? by params
    val ticketToken: String? by params
    val renew : String? by params

    init {
        params["userToken"] = userToken
        params["globalId"] = globalId
        params["ticketToken"] = ticketToken
        // renew arrives non-null but is read back through a nullable property.
        params["renew"] = renew

    }
}
