package app.request2

/**
 * Request params, each stored in [values] under its property name.
 */
class UserRequestParams(userToken: String?, globalId: String?) {

    /**
     * Holds only "userToken" and "globalId"; either may map to null.
     */
    var values: MutableMap<String, String?> = HashMap()

    private var userToken: String? by values
    private var globalId: String? by values

    init {
        this.userToken = userToken
        this.globalId = globalId
    }
}
