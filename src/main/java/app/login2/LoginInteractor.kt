/*
 * Contract for starting a login request that reports its outcome to a ResultListener and returns a
 * cancellable subscription.
 */
package app.login2

import android.content.Context

import api.request2.IssueParams

import app.binding.ResultListener
import io.reactivex.disposables.Disposable

interface LoginInteractor {
	fun login(context: Context?, loginRequest: IssueParams?, listener: ResultListener): Disposable?
}
