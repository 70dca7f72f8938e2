/*
 * Holds the payment request fields in one string map and exposes each field as a read-only
 * property delegated to that map.
 */
package app.request

/**
 * Represents the parameters common to all payment requests
 */
private typealias ParamsType = MutableMap<String, String?>

class PaymentRequest(
        cardToken: String?,
        value: String?,
        ticket: String?,
        userToken: String?,
        globalid: String?,
        userPassword: String,
        creditToken: String?,
        securityCodeDynamic: String
) {

    // Declared before the delegated properties, which capture this map when they are initialised.
    // A later assignment to params leaves them reading the old map.
    var params: ParamsType = HashMap()

    val cardToken: String? by params
    val value: String? by params
    val ticket: String? by params
    val userToken: String? by params
    val globalid: String? by params
    val userPassword: String by params
    val creditToken: String? by params
    val securityCodeDynamic: String by params

    // Every key is set here, so no property read meets a missing key.
    init {
        params["cardToken"] = cardToken
        params["value"] = value
        params["ticket"] = ticket
        params["userToken"] = userToken
        params["globalid"] = globalid
        params["userPassword"] = userPassword
        params["creditToken"] = creditToken
        params["securityCodeDynamic"] = securityCodeDynamic
    }
}
