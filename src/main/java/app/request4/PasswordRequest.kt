/*
 * Pairs a request token with a password in one string map, keeping nulls as values.
 */
package app.request4

class PasswordRequest(
    requestToken : String?,
    password : String?,
) {
    var values = HashMap<String, String?>()
    private val valueMap = values
    val params = valueMap

    init {
        params["requestToken"] = requestToken
        params["password"] = password
    }
}
