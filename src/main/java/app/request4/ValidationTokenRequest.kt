/*
 * Stores its three constructor values in params under the property names, so params becomes the
 * form-field map with the keys globalid, userToken and validationToken.
 */
package app.request4

import java.util.HashMap

class ValidationTokenRequest(
     globalid: String,
     userToken: String,
     validationToken: String
) {
     var params: MutableMap<String, String> = HashMap()
          private set
     var globalid: String by params
     var userToken: String by params
     var validationToken: String by params

     init {
          this.globalid = globalid
          this.userToken = userToken
          this.validationToken = validationToken
     }
}
