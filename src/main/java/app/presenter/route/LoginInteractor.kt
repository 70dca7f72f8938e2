package app.presenter.route

import android.content.Context
import app.request.RouteRequest

interface LoginInteractor {
    /**
     * Results reach listener; the returned value is collected by the caller.
     */
    fun login(context: Context, params: RouteRequest, listener: LoginListener): og.b_2
}
