/*
 * Login screen contract: a loading toggle, then either a response or an error.
 */
package app.login4

import app.model2.ErrorMessage
import app.response.LoginResponse

public interface LoginView2 {
    public fun showLoading(show: Boolean)

    public fun showResponse(response: LoginResponse)

    public fun showError(error: ErrorMessage)
}
