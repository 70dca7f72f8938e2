/*
 * Typed read-only view of three map keys; a missing key throws when read.
 */
package app.request4

data class ValidateSMSRequest (
     val map: Map<String, String>
) {
     val globalid: String by map
     val userToken: String by map
     val imei: String by map

     companion object
}
