/*
 * A ScreenView over ProfileView whose submit takes a ValidationTokenRequest to process.
 */
package app.login4

import app.request4.ValidationTokenRequest
import ui.base.ScreenView

interface ProfileContract : ScreenView<ProfileView> {

    fun submit(request: ValidationTokenRequest)
}
