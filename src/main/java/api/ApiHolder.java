package api;

import android.content.Context;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import app.config.ProxySettings;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the identity-check SDK's REST client for one service interface: its base address, a
 * timeout in seconds (0 keeps OkHttp's defaults) and an optional HTTP proxy from the caller's
 * settings. api is the ready service.
 */
public class ApiHolder<T> {
    public final T api;
    public final Context context;
    /** Whether the caller asked for Play services' security provider (not on this host). */
    public final boolean secure;

    public ApiHolder(Class<T> service, String baseUrl, int timeoutSeconds, Context context, ProxySettings proxySettings, boolean secure) {
        this(service, baseUrl, timeoutSeconds, context,
                proxySettings != null ? proxySettings.hostname : null, proxySettings != null ? proxySettings.port : 0, secure);
    }

    /**
     * The SDK's servers are reached at baseUrl, or at the address in the system property
     * sdk.server.url when one is set (the machine's stand-in).
     */
    protected ApiHolder(Class<T> service, String baseUrl, int timeoutSeconds, Context context, String proxyHost, int proxyPort, boolean secure) {
        this.context = context;
        this.secure = secure;
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (timeoutSeconds > 0) {
            client.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        }
        if (proxyHost != null) {
            client.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
        }
        baseUrl = System.getProperty("sdk.server.url", baseUrl);
        this.api = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
