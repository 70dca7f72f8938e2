/*
 * Collects four fields into a mutable map keyed by property name. The delegated properties read
 * and write that map, which can be passed to a @FieldMap service method.
 */
package api.request

import java.util.HashMap

class ProductRequest(userToken: String, globalId: String, formPaymentToken: String, productToken: String) {

    var params : MutableMap<String,String> = HashMap()

    // Each property reads and writes the params entry named after it
    var userToken : String by params
    var globalId : String by params
    var formPaymentToken : String by params
    var productToken : String by params

    init {

        params["userToken"] = userToken
        params["globalId"] = globalId
        params["formPaymentToken"] = formPaymentToken
        params["productToken"] = productToken
    }
}
