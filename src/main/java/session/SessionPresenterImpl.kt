/*
 * Starts a remote session and reports the outcome to a SessionView. attachContext and render must
 * run first, because startSession reads both lateinit properties. The reply is mapped to a HashMap
 * and then either stored as session data or shown as a delayed error. The Disposable that
 * startSession returns enters the composite only through addObserver.
 */
package session

import android.content.Context
import android.util.Log
import app.network.CrossProcessLock
import retrofit2.HttpException as NetworkException
import app.network.ResponseMapper
import app.network.api.SessionApi
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import java.net.SocketTimeoutException
import java.util.HashMap
import java.util.concurrent.TimeUnit

class SessionPresenterImpl : SessionPresenter {

    companion object{
        /**
         * Shared by all instances: it is reset to 0 on success and raised by each error reply.
         * After five error replies in a row, later ones show nothing until a session succeeds.
         */
        internal var failedAttempts = 0
    }

    lateinit var view: SessionView
    private val sessionObservable = CompositeDisposable()
    private var token = ""
    lateinit var appContext: Context

    override fun render(view: SessionView) {
        this.view = view
    }

    override fun clearView() {
        // clear disposes the held subscriptions, including pending delayed errors, but keeps the
        // composite usable for later adds.
        sessionObservable.clear()
    }

    override fun addObserver(sessionObservable: Disposable) {
        this.sessionObservable.add(sessionObservable)
    }

    override fun attachContext(context: Context) {
        this.appContext = context
    }

    override fun startSession(token: String): Disposable {
        this.token = token
        // Mapping runs before observeOn, so only the callbacks below move to the main thread.
        val session = CrossProcessLock(appContext)
            .httpService
            .create(SessionApi::class.java)
            .startSession("99", token, ("YOUR_SESSION_KEY"))
            .map(ResponseMapper.mapper)
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<HashMap<String, String>>() {

                override fun onComplete() {

                }

                override fun onNext(t: HashMap<String, String>) {
                    // A reply with neither sessioId nor erro leaves the view untouched.
                    if (t.containsKey("sessioId")) {
                        failedAttempts = 0
                        PlataformaMobcApplication.sessionData = t
                        view.setProgress(true)
                    } else if (t.containsKey("erro")) {
                        if (failedAttempts < 5) {
                            failedAttempts += 1
                            // Waits 5 seconds, off the main thread, before the error appears.
                            val message = t["erro"].toString()
                            // The timer is held in the composite so that clearView cancels it
                            // before it reaches the view.
                            sessionObservable.add(Completable.timer(5, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    view.showError(message)
                                    view.setProgress(false)
                                })
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Log.e("SessionContract", "Error", e)
                    var message = ""

                    // Only timeouts and HTTP errors get the retry text. Other errors pass an empty
                    // message, and failedAttempts is left unchanged.
                    if (e is SocketTimeoutException || e is NetworkException) {
                        message = "Por favor tente novamente!"
                    }
                    e.printStackTrace()
                    view.showError(message)
                    view.setProgress(false)

                }

            })

        return session
    }
}
