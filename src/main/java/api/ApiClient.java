package api;

import android.content.Context;

import provider.SecurityProviderInstaller;

/**
 * The document detector's REST client for one service interface (the liveness side's is ApiHolder,
 * which it extends): service is the ready service. The document settings carry their own proxy
 * type; the listener form asks for the security provider first and reports how that went.
 */
public class ApiClient<T> extends ApiHolder<T> {
    public final T service;

    public ApiClient(Class<T> service, String baseUrl, int timeoutSeconds, Context context, app.valvono.config.ProxySettings proxySettings, boolean secure) {
        super(service, baseUrl, timeoutSeconds, context,
                proxySettings != null ? proxySettings.hostname : null, proxySettings != null ? proxySettings.port : 0, secure);
        this.service = api;
    }

    public ApiClient(Class<T> service, String baseUrl, int timeoutSeconds, app.valvono.config.ProxySettings proxySettings, Context context, SecurityProviderInstaller.InstallListener listener) {
        this(service, baseUrl, timeoutSeconds, context, proxySettings, true);
        SecurityProviderInstaller.installIfNeededAsync(context, listener);
    }

    public ApiClient(Class<T> service, String baseUrl, int timeoutSeconds, Context context, app.config.ProxySettings proxySettings, boolean secure) {
        super(service, baseUrl, timeoutSeconds, context, proxySettings, secure);
        this.service = api;
    }
}
