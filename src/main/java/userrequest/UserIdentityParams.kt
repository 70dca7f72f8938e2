package userrequest

class UserIdentityParams(
    userToken: String,
    globalId: String
) {
    var paramsMap: MutableMap<String, String> = HashMap()

    // Each property is stored in paramsMap under its own name
    var userToken: String by paramsMap
    var globalId: String by paramsMap

    /**
     * Assigning through the delegates stores both entries in paramsMap.
     */
    init {
        this.userToken = userToken
        this.globalId = globalId
    }
}
