package app.presenter.route

import android.content.Context
import app.request.RouteRequest
import io.reactivex.disposables.Disposable

/**
 * Starts a route request that reports to a listener; the returned Disposable cancels it.
 */
interface LoginInteractor {
    fun login(context: Context, params: RouteRequest, listener: LoginListener): Disposable
}
