/*
 * Holds a global id and an optional user token in one string map, with equality, hashing and text
 * built from that map's contents.
 */
package app.request4

class UserUpdateRequest(
    globalid : String,
    userToken : String?
) {
    var values = HashMap<String, String?>()
    private val valueMap = values
    val params = valueMap

    init {
        params["globalid"] = globalid
        params["userToken"] = userToken
    }

    // Equality, hash and text form depend only on the request map
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserUpdateRequest) return false
        // Compares the values maps by content, so two requests with the same id and token are
        // equal.
        return values == other.values
    }

    override fun hashCode(): Int = values.hashCode()

    override fun toString(): String = "UserUpdateRequest(map=$values)"
}
