/*
 * Holds the session-start fields as six entries of one string map: login, password, Firebase and
 * user tokens, country code and safetynet token.
 */
package app.request4

class SessionRequest(
    login : String?,
    userPassword : String?,
    firebaseToken : String?,
    userToken : String?,
    countryCode : String?,
    safetynetToken : String
) {
    var values = HashMap<String, String?>()
    private val valueMap = values
    val params = valueMap

    init {
        params["firebaseToken"] = firebaseToken
        params["userToken"] = userToken
        params["login"] = login
        params["userPassword"] = userPassword
        params["safetynetToken"] = safetynetToken
        params["countryCode"] = countryCode
    }
}
