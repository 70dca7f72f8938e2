/*
 * Creates the telemetry service connection for ServiceApi by passing every argument through to
 * TelemetryService unchanged, casting the options object to TelemetryOptions, so the API must be
 * set up with options of that type.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import apis.ServiceApi;

import clientinternal.ClientConfig;
import clientinternal.TelemetryOptions;

import connection.ConnectionListener;
import connection.FailureListener;

public final class ClientFactory extends ServiceApi.ClientBuilder {

    @Override
    public final ServiceApi.ApiClient createClient(Context context, Looper looper, ClientConfig clientConfig,
                                                   Object obj, ConnectionListener connectionListener, FailureListener failureListener) {
        return new TelemetryService(context, looper, clientConfig, (TelemetryOptions) obj, connectionListener, failureListener);
    }
}
