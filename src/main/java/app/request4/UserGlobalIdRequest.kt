/*
 * Pairs a global id with a user token in one string map, keeping nulls as values.
 */
package app.request4

class UserGlobalIdRequest(
    globalid : String?,
    userToken : String?,
) {
    var values = HashMap<String, String?>()
    private val valueMap = values
    val params = valueMap

    init {
        params["globalid"] = globalid
        params["userToken"] = userToken
    }
}
