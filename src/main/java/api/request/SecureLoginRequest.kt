/*
 * Gathers seven login fields into one mutable map under fixed keys. The delegated properties read
 * and write that map, so changes through either stay in step and the map can be sent as form
 * fields.
 */
package api.request

import java.util.HashMap

class SecureLoginRequest(typeCode: String,
                         cardToken: String,
                         userPassword: String,
                         imei: String,
                         userToken: String,
                         globalid: String,
                         securityCodeDynamic: String) {

    var params: MutableMap<String, String> = HashMap()

    // Each property reads and writes the params entry named after it
    var typeCode: String by params
    var cardToken: String by params
    var userPassword: String by params
    var imei: String by params
    var userToken: String by params
    var globalid: String by params
    var securityCodeDynamic: String by params

    /**
     * Every constructor argument is a non-null String, so all seven keys exist after init and no
     * property read throws.
     */
    init {
        params["typeCode"] = typeCode.toString()
        params["cardToken"] = cardToken.toString()
        params["userPassword"] = userPassword.toString()
        params["imei"] = imei.toString()
        params["userToken"] = userToken.toString()
        params["globalid"] = globalid.toString()
        params["securityCodeDynamic"] = securityCodeDynamic.toString()
    }
}
