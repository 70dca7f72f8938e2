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

    /** The form fields of the call: userToken and globalId, an absent value sent empty. */
    val values: Map<String, String>
        get() = cache.mapValues { it.value ?: "" }
}
