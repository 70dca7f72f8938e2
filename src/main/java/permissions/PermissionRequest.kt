package permissions

/**
 * A screen's runtime-permission answers: the sign-up screen hears which of the requested
 * permissions were granted (with their request code) and which were denied.
 */
class PermissionRequest {

    interface ValidationCallback {
        fun onPermissionsGranted(requestCode: Int, perms: List<String>)

        fun onPermissionsDenied(perms: List<String>)
    }
}
