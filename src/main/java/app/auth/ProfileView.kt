/*
 * Screen contract for showing the loading state, a profile envelope, or an error.
 */
package app.auth

import app.model2.ErrorMessage
import app.response.DebitUrlEnvelope

interface ProfileView {
    fun showLoading(show: Boolean)
    fun showProfile(profile: DebitUrlEnvelope)
    fun showError(error: ErrorMessage)
}
