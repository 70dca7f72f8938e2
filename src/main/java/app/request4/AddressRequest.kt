/*
 * Collects nine address fields into one string map keyed by field name, keeping null for absent
 * values.
 */
package app.request4

class AddressRequest(
    globalid : String,
    userToken : String?,
    zipcode : String?,
    address : String?,
    district : String?,
    city : String?,
    state : String?,
    number : String?,
    addInfo : String?,
) {
    /**
     * values, valueMap and params are one map under three names; since values is a var,
     * reassigning it leaves params on the first map.
     */
    var values = HashMap<String, String?>()
    private val valueMap = values
    val params = valueMap

    init {
        params["globalid"] = globalid
        params["userToken"] = userToken
        params["zipcode"] = zipcode
        params["address"] = address
        params["district"] = district
        params["city"] = city
        params["state"] = state
        params["number"] = number
        params["addInfo"] = addInfo
    }
}
