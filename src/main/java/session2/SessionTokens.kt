/*
 * Stores the three session tokens in one map under fixed keys.
 */
package session2

class SessionTokens(userToken: String, globalId: String, inboxToken: String) {

    var tokens: MutableMap<String, String> = HashMap()
    val tokensView: MutableMap<String, String>
    val tokensCopy: MutableMap<String, String>
    val tokensStore: MutableMap<String, String>

    companion object TokenConstants {
        // Keys under which each token is stored
        private val tokenProperties = arrayOf(
            "userToken",
            "globalId",
            "inboxToken"
        )
    }

    init {

        // All four properties point to the same HashMap, so a write through any of them shows in
        // the rest; reassigning the var tokens leaves the other three on the old map.
        tokensView = tokens
        tokensCopy = tokensView
        tokensStore = tokensCopy

        tokensStore[tokenProperties[0]] = userToken
        tokensStore[tokenProperties[1]] = globalId
        tokensStore[tokenProperties[2]] = inboxToken
    }
}
