package app.face;

import android.app.Activity;

import io.sentry.ITransaction;
import io.sentry.TransactionFinishedCallback;
import io.sentry.android.core.ActivityLifecycleIntegration;

import sources.FaceSource;
import requests.FrameRequest;

import invoke.ValueInvoker;

// Moved verbatim from FaceCallbackDispatcher.java: the members that reach only library internals no served
// artifact offers (the ML Kit detector's internal delegate, and the lambda Sentry's ActivityLifecycleIntegration
// keeps private). Kept out of the build (excluded-sources).
final class FaceCallbackInternals implements ValueInvoker.Supplier, TransactionFinishedCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public FaceCallbackInternals(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Runs detection for the stored frame request through the face source's delegate and returns
     * its result.
     */
    @Override // invoke.ValueInvoker.Supplier
    public final Object get() {
        FaceSource faceSource = (FaceSource) this.first;
        FrameRequest frameRequest = (FrameRequest) this.second;
        return faceSource.delegate.detect(frameRequest);
    }

    /**
     * Passes the finished transaction to Sentry's ActivityLifecycleIntegration together with the
     * stored activity.
     */
    @Override // io.sentry.TransactionFinishedCallback
    public final void execute(ITransaction iTransaction) {
        ActivityLifecycleIntegration.onTransactionFinished((ActivityLifecycleIntegration) this.first, (Activity) this.second, iTransaction);
    }
}
