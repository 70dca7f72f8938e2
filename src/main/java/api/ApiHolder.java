package api;

import android.content.Context;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import app.config.ProxySettings;
import okhttp3.OkHttpClient;
import provider.SecurityProviderInstaller;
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

    /** The same client, once Play services' security provider is installed (its stand-in); the listener hears how that went. */
    public ApiHolder(Class<T> service, String baseUrl, int timeoutSeconds, ProxySettings proxySettings, Context context, SecurityProviderInstaller.InstallListener listener) {
        this(service, baseUrl, timeoutSeconds, context, proxySettings, true);
        SecurityProviderInstaller.installIfNeededAsync(context, listener);
    }

    public ApiHolder(Class<T> service, String baseUrl, int timeoutSeconds, Context context, ProxySettings proxySettings, boolean secure) {
        this.context = context;
        this.secure = secure;
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (timeoutSeconds > 0) {
            client.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        }
        if (proxySettings != null && proxySettings.hostname != null) {
            client.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxySettings.hostname, proxySettings.port)));
        }
        // The SDK's servers, or the machine's stand-in when the system property sdk.server.url names one.
        baseUrl = System.getProperty("sdk.server.url", baseUrl);
        this.api = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
