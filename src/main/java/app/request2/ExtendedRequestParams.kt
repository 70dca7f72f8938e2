/*
 * Builds a form-field map from five arguments, delegating each private property to a HashMap so
 * that every assignment stores the value under the property's name.
 */
package app.request2

/**
 * Request params, each stored in [values] under its property name.
 */
class ExtendedRequestParams(userToken: String?, globalId: String, rating: String, tokenHistory: String?, filter: String) {

    var values: MutableMap<String, String?> = HashMap()

    private var userToken: String? by values
    private var globalId: String? by values
    private var rating: String? by values
    private var tokenHistory: String? by values
    private var filter: String? by values

    /**
     * These writes are what fill values; a null token or history is kept as a null entry.
     */
    init {
        this.userToken = userToken
        this.globalId = globalId
        this.rating = rating
        this.tokenHistory = tokenHistory
        this.filter = filter
    }
}
