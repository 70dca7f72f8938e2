/*
 * Starts a request reporting to a ResultListener and returns a Disposable that cancels it.
 */
package app.login3

import android.content.Context
import api.request.ElderlyLocationRequest
import app.binding.ResultListener
import io.reactivex.disposables.Disposable

interface RequestFactory {
    fun createRequest(context: Context, request: ElderlyLocationRequest, listener: ResultListener): Disposable
}
