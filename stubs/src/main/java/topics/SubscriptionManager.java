// Stand-in for Firebase messaging's internal topics subscriber (not served on Maven Central; needs
// Google Play services): holds what it is built with; the stand-in FirebaseMessaging keeps the topics.
package topics;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ScheduledExecutorService;

public final class SubscriptionManager {
    public static int initValue;

    public final FirebaseMessaging messaging;
    public final AppMetadata metadata;
    public final SubscriptionStore store;
    public final RpcClient rpcClient;
    public final Context context;
    public final ScheduledExecutorService executor;

    public SubscriptionManager(FirebaseMessaging messaging, AppMetadata metadata, SubscriptionStore store, RpcClient rpcClient,
                               Context context, ScheduledExecutorService executor) {
        this.messaging = messaging;
        this.metadata = metadata;
        this.store = store;
        this.rpcClient = rpcClient;
        this.context = context;
        this.executor = executor;
    }
}
