package app.pix

import android.content.Context
import app.auth3.Credentials

/**
 * Results reach the listener; the presenter stores the returned object in its collection.
 */
interface PixInteractor {
    fun execute(context: Context, credential: Credentials, listener: PixListener): og.b_2
}
