/*
 * Keeps six session strings in a mutable map and exposes each through a read-only property
 * delegated to that map. The init block writes each constructor value under its property's name,
 * which is the key that map delegation reads, so every property resolves after construction.
 */
package app.session2

class SessionTokens(
    kmlDate: String,
    kmlDateZae: String,
    firebaseToken: String,
    imageVersion: String,
    userToken: String,
    safetynetToken: String) {

    /**
     * Declared before init and before the delegates so the map already exists when they run. Each
     * delegate binds to this map instance, so reassigning tokens later does not change what the
     * properties return.
     */
    var tokens: MutableMap<String, String> = hashMapOf<String, String>()

    private companion object {
        // The order here must match the order of the assignments in init, which index this array
        // from 0 to 5.
        private val PROPERTIES = arrayOf(
            SessionTokens::kmlDate,
            SessionTokens::kmlDateZae,
            SessionTokens::firebaseToken,
            SessionTokens::imageVersion,
            SessionTokens::userToken,
            SessionTokens::safetynetToken)
    }

    init {
        val tokens0 = tokens
        // Inside init, plain names such as kmlDate resolve to the constructor parameters, which
        // shadow the same-named properties.
        val properties = PROPERTIES

        // The property names are the keys the delegated properties read back.
        tokens0[properties[0].name] = kmlDate
        tokens0[properties[1].name] = kmlDateZae
        tokens0[properties[2].name] = firebaseToken
        tokens0[properties[3].name] = imageVersion
        tokens0[properties[4].name] = userToken
        tokens0[properties[5].name] = safetynetToken
    }

    /**
     * Reading a key missing from the map throws NoSuchElementException, and changing an entry in
     * tokens changes what the property returns.
     */
    val kmlDate: String by tokens
    val kmlDateZae: String by tokens
    val firebaseToken: String by tokens
    val imageVersion: String by tokens
    val userToken: String by tokens
    val safetynetToken: String by tokens
}
