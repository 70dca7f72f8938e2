package app.request4

/**
 * Data class wrapping one string map; the eight delegate fields are further references to it, and
 * equality, hashing and toString come from the map alone.
 */
data class UpdateUserRequest(
    val map: Map<String, String>
) {
    val userTokenDelegate: Map<String, String> = map
    val globalidDelegate: Map<String, String> = map
    val nameDelegate: Map<String, String> = map
    val emailDelegate: Map<String, String> = map
    val phoneDelegate: Map<String, String> = map
    val cpfDelegate: Map<String, String> = map
    val dobDelegate: Map<String, String> = map
    val imeiDelegate: Map<String, String> = map
}
