/*
 * Keeps callback request fields in a mutable map, and each property reads and writes its own key.
 */
package app.session.params

class CallbackParams(callbackToken: String?, globalid: String) {
    var params: MutableMap<String, String?> = HashMap()

    // Property names are the request keys
    var callbackToken: String? by params
    var globalid: String by params

    init {
        this.callbackToken = callbackToken
        this.globalid = globalid
    }
}
