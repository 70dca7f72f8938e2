/*
 * Writes requestToken and code into params under exactly those key names, ready to be sent as form
 * fields.
 */
package app.request4

import java.util.HashMap

class VerifyCodeRequest(requestToken: String, code: String) {
    var params: MutableMap<String, String> = HashMap()
        private set
    var requestToken: String by params
    var code: String by params

    init {
        this.requestToken = requestToken
        this.code = code
    }

}
