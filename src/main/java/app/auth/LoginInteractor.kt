package app.auth

import android.content.Context
import auth.Credentials

/**
 * Starts one login request and hands back the value the presenter keeps.
 */
interface LoginInteractor {
    fun execute(context: Context, credentials: Credentials, listener: LoginCallback): og.b_2
}
