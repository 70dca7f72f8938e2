package app.auth3

/**
 * Each constructor argument is written through its delegate, so params ends up with all three
 * keys.
 */
class Credentials(userToken: String, globalId: String, productToken: String) {
    // Each token is stored in params under its property name.
    @JvmField
    var params: MutableMap<String, String> = HashMap()
    private var userToken: String by params
    private var globalId: String by params
    private var productToken: String by params

    /**
     * Assigning through the delegates fills params; reading a property whose key is missing would
     * throw.
     */
    init {
        this.userToken = userToken
        this.globalId = globalId
        this.productToken = productToken
    }
}
