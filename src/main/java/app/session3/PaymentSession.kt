/*
 * Keeps payment session values in one string map, params, and delegates every property to it, so
 * the map and the fields always hold the same entries.
 */
package app.session3

class PaymentSession(
    userToken: String = "",
    globalid: String = "",
    buCode: String = "",
    formPaymentToken: String = "",
    productToken: String = "",
    selectedCardType: String = "",
    securityCodeDynamic: String = ""
) {

    var params: MutableMap<String, String> = HashMap()

    // Each property reads and writes params under its own name
    var userToken: String by params
    var buCode: String by params
    var globalid: String by params
    /**
     * token has no constructor parameter and no init entry, so reading it before it is assigned
     * throws NoSuchElementException.
     */
    var token: String by params
    var formPaymentToken: String by params
    var productToken: String by params
    var selectedCardType: String by params
    var securityCodeDynamic: String by params

    /**
     * Each key is the property's own name, for example "userToken", which matches the key the
     * delegate reads.
     */
    init {
        params[::userToken.name] = userToken
        params[::buCode.name] = buCode
        params[::globalid.name] = globalid
        params[::formPaymentToken.name] = formPaymentToken
        params[::productToken.name] = productToken
        params[::selectedCardType.name] = selectedCardType
        params[::securityCodeDynamic.name] = securityCodeDynamic
    }
}
