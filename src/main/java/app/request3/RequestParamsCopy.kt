package app.request3

class RequestParamsCopy(userToken: String, globalId: String) {

    var params: MutableMap<String, String> = HashMap()

    // Both values live in params, keyed by their property names
    var userToken: String by params
    var globalId: String by params

    /**
     * Assigning through the delegates stores both values in params under "userToken" and
     * "globalId".
     */
    init {
        this.userToken = userToken
        this.globalId = globalId
    }
}
