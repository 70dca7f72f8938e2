/*
 * Stores the three constructor tokens in one HashMap, keyed by the companion's property names and
 * exposed through values.
 */
package auth

class Credentials(userToken: String, globalId: String, productToken: String) {
    private val valueIndex: MutableMap<String, String>
    private val valueStore: MutableMap<String, String>
    private val valueCache: MutableMap<String, String>
    var values = HashMap<String, String>()

    init {
        // The three private maps and values are one object, so writes through valueIndex show up
        // in values.
        valueStore = values
        valueCache = valueStore
        valueIndex = valueCache
        valueIndex[properties[0]] = userToken
        valueIndex[properties[1]] = globalId
        valueIndex[properties[2]] = productToken
    }

    companion object {
        private val properties = arrayOf("userToken", "globalId", "productToken")
    }
}
