/*
 * Starts station and favourite requests. Each method takes a context, request parameters and a
 * ResultListener, and returns a Disposable that cancels the subscription; LoginModel implements
 * it.
 */
package app.cytador

import android.content.Context
import app.network.RequestService.LikeRequestParams
import app.network.RequestService.RequestParams
import io.reactivex.disposables.Disposable

interface SubscriptionFactory {
    fun loadStations(context: Context?, params: RequestParams?, listener: ResultListener): Disposable

    fun loadFavoritesWithChecksum(context: Context?, likeParams: LikeRequestParams?, listener: ResultListener): Disposable

    fun loadStationsWithRetry(context: Context?, params: RequestParams?, listener: ResultListener): Disposable
}
