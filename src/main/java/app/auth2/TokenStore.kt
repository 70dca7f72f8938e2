/*
 * Holds three tokens in one map filled at construction. tokens, backingTokens, currentTokens and
 * storedTokens all name the same HashMap, so the init writes appear in tokens; reassigning tokens
 * later leaves the private names on the old map.
 */
package app.auth2

class TokenStore(userToken: String,
                 globalId: String,
                 productToken: String) {

    var tokens = HashMap<String, String>()
    private val backingTokens = tokens

    private val currentTokens = backingTokens
    private val storedTokens = currentTokens

    init {
        storedTokens["userToken"] = userToken
        storedTokens["globalId"] = globalId
        storedTokens["productToken"] = productToken
    }
}
