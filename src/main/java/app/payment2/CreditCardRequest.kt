/*
 * Holds the fields for registering a credit card in params. Every property stores and reads its
 * value there by delegation, keyed by the property's own name.
 */
package app.payment2

import java.util.HashMap

class CreditCardRequest( name: String?, creditCardNumber: String?, expires: String?, securityCode: String?, defaultCard: String, isCorporative: String, userToken: String?, globalid: String?, isSecurityCodeDynamic: String) {
    /**
     * After init this map holds exactly nine keys, one per property, such as "creditCardNumber"
     * and "securityCode". Because it is a HashMap, iterating it does not follow declaration order.
     */
    var params: MutableMap<String, String?> = HashMap()
    var name: String? by params
    var creditCardNumber: String? by params
    var expires: String? by params
    var securityCode: String? by params
    var defaultCard: String? by params
    var isCorporative: String? by params
    var userToken: String? by params
    var globalid: String? by params
    var isSecurityCodeDynamic: String? by params
    /**
     * Every argument is assigned here, even the null ones, so all nine keys are always present. A
     * null value stays in the map as null.
     */
    init {
        this.name = name
        this.creditCardNumber = creditCardNumber
        this.expires = expires
        this.securityCode = securityCode
        this.defaultCard = defaultCard
        this.isCorporative = isCorporative
        this.userToken = userToken
        this.globalid = globalid
        this.isSecurityCodeDynamic = isSecurityCodeDynamic
    }
}
