package app.session

/**
 * Both properties are read from cache under their own property names, filled in init.
 */
class UserSession(token: String?, globalId: String) {

    private val cache = HashMap<String, String?>()

    val userToken by cache
    val globalId by cache

    init {
        cache[::userToken.name] = token
        cache[::globalId.name] = globalId
    }

}
