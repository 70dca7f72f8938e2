/*
 * Contract for starting one Pix request and returning a Disposable that can cancel it.
 */
package app.pix

import android.content.Context
import app.auth3.Credentials
import io.reactivex.disposables.Disposable

interface PixInteractor {
    fun execute(context: Context, credential: Credentials, listener: PixListener): Disposable
}
