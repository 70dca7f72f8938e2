package app.request4

/**
 * Data class wrapping one string map; its four delegate fields all point to that same map, and
 * equality comes from the map alone.
 */
data class UpdateProfilePictureRequest(
    val map: Map<String, String>
) {
    val globalidDelegate: Map<String, String> = map
    val userTokenDelegate: Map<String, String> = map
    val profilePictureDelegate: Map<String, String> = map
    val imeiDelegate: Map<String, String> = map
}
