/*
 * Event carrying an array of permission names under the permissions key.
 */
package network

import com.google.gson.annotations.SerializedName

class PermissionsEvent(permissions: Array<String>) : BaseEvent() {
    @SerializedName("permissions")
    private val permissions: Array<String> = permissions
}
