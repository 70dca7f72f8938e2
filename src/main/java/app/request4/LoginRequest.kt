/*
 * Builds the login parameter map, with the username stored under the key login beside type.
 */
package app.request4

class LoginRequest(
    username : String?,
    type : String,
) {
    var values = HashMap<String, String?>()
    private val valueMap = values
    val params = valueMap

    init {
        params["login"] = username
        params["type"] = type
    }
}
