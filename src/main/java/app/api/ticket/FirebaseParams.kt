/*
 * Gathers four optional request fields in a string map, and each read-only property reads back the
 * entry named like itself.
 */
package app.api.ticket

import java.util.HashMap

class FirebaseParams(imei: String?, userToken: String?, globalId: String?, firebaseToken: String?) {
    /**
     * Must precede the delegates, which capture this map once when they are built.
     */
    var params: MutableMap<String, String?> = HashMap()

    val imei: String? by params
    val userToken: String? by params
    val globalId: String? by params
    val firebaseToken : String? by params

    init {
        params["imei"] = imei
        params["userToken"] = userToken
        params["globalId"] = globalId
        params["firebaseToken"] = firebaseToken
    }
}
