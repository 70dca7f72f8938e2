/*
 * Binder-backed connection to a remote client-telemetry service, created by ClientFactory. The
 * base class receives the looper, config and listeners. The overrides supply the descriptor
 * string, the start action, an extras bundle and the feature list, and turn a raw binder into an
 * ITelemetryService.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import clientinternal.ClientConfig;
import clientinternal.ServiceConnectionClient;
import clientinternal.TelemetryOptions;

import connection.ConnectionListener;
import connection.FailureListener;

import features.ApiFeature;

import featureset.TelemetryFeatures;

public final class TelemetryService extends ServiceConnectionClient {

    public final TelemetryOptions options;

    public TelemetryService(Context context, Looper looper, ClientConfig clientConfig, TelemetryOptions options, ConnectionListener connectionListener, FailureListener failureListener) {
        super(context, looper, 270, clientConfig, connectionListener, failureListener);
        this.options = options;
    }

    @Override
    public final Bundle getExtras() {
        Bundle bundle = new Bundle();
        String str = options.apiName;
        // The api key is added only when the options name an API; otherwise an empty bundle is
        // returned.
        if (str != null) {
            bundle.putString("api", str);
        }

        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        IInterface iInterface;
        // A null binder yields null rather than a wrapper.
        if (iBinder == null) {
            iInterface = null;
        } else if ((iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService")) == null || !(iInterface instanceof ITelemetryService)) {
            // Otherwise the binder is wrapped in a new ITelemetryService.
            iInterface = new ITelemetryService(iBinder);
        } else {
            iInterface = (ITelemetryService) iInterface;
        }
        return iInterface;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean isTelemetryEnabled() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return TelemetryFeatures.allFeatures;
    }
}
