/*
 * Holds the fields of a card-token request in params, a map that every property reads and writes
 * by delegation. The map is keyed by the property names, so it can be sent as a whole.
 */
package app.payment2

import java.util.HashMap

class CardTokenRequest( cardToken: String?, userToken: String?, globalid: String, operation: String) {
    var params: MutableMap<String, String?> = HashMap()
    var cardToken: String? by params
    var userToken: String? by params
    var globalid: String? by params
    var operation: String? by params
    /**
     * Each assignment puts a key into params. A null argument is stored as a key with a null
     * value, not left out.
     */
    init {
        this.cardToken = cardToken
        this.userToken = userToken
        this.globalid = globalid
        this.operation = operation
    }
}
