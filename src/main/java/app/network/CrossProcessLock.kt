/*
 * Builds the Retrofit client for BuildConfig.SERVER_URL and keeps it in a companion cache that
 * every instance shares. httpService and createClient both go through retrofit(), which reuses the
 * cached client while its base URL matches and builds a new one when it differs.
 */
package app.network

import android.content.Context
import br.com.renvavex.bikevitoria.BuildConfig
import com.google.gson.GsonBuilder
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The HTTP client of the app's server (BuildConfig.SERVER_URL): form posts answered with JSON,
 * read by Gson, each call an Observable that runs on the io scheduler.
 */
class CrossProcessLock(context: Context) {

    private val appContext: Context = context.applicationContext ?: context

    /**
     * A getter rather than a stored field: each read calls retrofit() and gets the shared client
     * back.
     */
    val httpService: Retrofit
        get() = createClient()

    fun createClient(): Retrofit = retrofit(BuildConfig.SERVER_URL)

    companion object {
        private var cached: Retrofit? = null

        // Synchronized, so two first calls at the same time cannot both build a client and
        // overwrite cached.
        @Synchronized
        private fun retrofit(baseUrl: String): Retrofit {
            val current = cached
            if (current != null && current.baseUrl().toString() == baseUrl) {
                return current
            }
            // Waits 30 s to connect and 60 s to read or write before a call fails.
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
            val created = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
            cached = created
            return created
        }
    }
}
