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
        super(service, baseUrl, timeoutSeconds, context, livenessProxy(proxySettings), secure);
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

    /** The same host and port under the liveness settings' type, which ApiHolder takes. */
    private static app.config.ProxySettings livenessProxy(app.valvono.config.ProxySettings proxySettings) {
        if (proxySettings == null) return null;
        app.config.ProxySettings settings = new app.config.ProxySettings();
        settings.hostname = proxySettings.hostname;
        settings.port = proxySettings.port;
        return settings;
    }
}
