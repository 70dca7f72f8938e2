/*
 * Contract for submitting a new card or a card edit; each call reports through the listener and
 * returns a Disposable that cancels it.
 */
package app.creditcard

import android.content.Context
import app.binding.ResultListener
import app.payment2.CardTokenRequest
import app.payment2.CreditCardRequest
import io.reactivex.disposables.Disposable

interface CreditCardInteractor {

    fun addCard(context: Context, request: CreditCardRequest, listener: ResultListener): Disposable
    fun editCard(context: Context, request: CardTokenRequest, listener: ResultListener): Disposable
}
