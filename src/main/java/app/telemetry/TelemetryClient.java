/*
 * Client for sending telemetry data: a static API descriptor ties the API name to ClientFactory,
 * and sendData wraps a result in a call that the base client executes and returns as a pending
 * task.
 */
package app.telemetry;

import android.content.Context;

import apis.ServiceApi;
import apis.ServiceClient;

import calls.TelemetryCall;

import clientinternal.ResultMapper;
import clientinternal.TelemetryOptions;

import connection.ApiCall;

import features.ApiFeature;

import featureset.TelemetryFeatures;

import tasks.PendingTask;

public final class TelemetryClient extends ServiceClient<TelemetryOptions> {

    public static final ServiceApi<TelemetryOptions> API;

    public static final ClientFactory FACTORY = new app.telemetry.ClientFactory();

    static {
        // Static initializers run in textual order, so FACTORY is already assigned here; moving
        // this block above it would build API with a null factory.
        ServiceApi.ClientKey clientKey = new ServiceApi.ClientKey<>();
        API = new ServiceApi<>("ClientTelemetry.API", FACTORY, clientKey);
    }

    public TelemetryClient(Context context, TelemetryOptions options) {
        super(context, API, options, ServiceClient.Options.DEFAULT);
    }

    public final PendingTask<Void> sendData(ResultMapper result) {
        ApiCall.Builder builder = new ApiCall.Builder<>();
        builder.autoResolve = false;
        builder.action = new TelemetryCall(result, 4);
        builder.features = new ApiFeature[]{TelemetryFeatures.telemetryFeature};
        return execute(2, builder.build());
    }
}
