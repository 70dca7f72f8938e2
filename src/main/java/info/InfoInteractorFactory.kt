package info

import android.content.Context
import app.binding.ResultListener
import app.session2.SessionTokens
import io.reactivex.disposables.Disposable

interface InfoInteractorFactory {
    /**
     * Results arrive through listener, not through the returned value.
     */
    fun create(context: Context,sessionTokens: SessionTokens, listener : ResultListener) : Disposable
}
