package app.history

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Emits the items one by one to onNext, then onComplete (onError on a failure), as RxKotlin's subscribeBy. */
fun <T : Any> Sequence<T>.observe(onError: (Throwable) -> Unit, onComplete: () -> Unit, onNext: (T) -> Unit): Disposable =
    Observable.fromIterable(asIterable()).subscribe({ onNext(it) }, { onError(it) }, { onComplete() })
