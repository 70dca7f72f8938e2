/*
 * Builds the form fields for a user verification request. Each property is delegated to paramsMap,
 * so the init block fills that map with five entries keyed userToken, globalId, selfie, frontImage
 * and backImage.
 */
package userrequest

class UserVerificationParams(
    userToken: String,
    globalId: String,
    selfie: String,
    frontImage: String,
    backImage: String
) {
    /**
     * The delegates bind to the map held at construction, so assigning a new map later leaves the
     * properties writing to the old one.
     */
    var paramsMap: MutableMap<String, String> = HashMap()

    // Each property is stored in paramsMap under its own name
    var userToken: String by paramsMap
    var globalId: String by paramsMap
    var selfie: String by paramsMap
    var frontImage: String by paramsMap
    var backImage: String by paramsMap

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.selfie = selfie
        this.frontImage = frontImage
        this.backImage = backImage
    }
}
