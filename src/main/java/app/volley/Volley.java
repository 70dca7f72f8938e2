/*
 * Builds a request queue from a disk cache in the app's cache directory under "volley" and a
 * BasicNetwork over HurlStack, then starts its dispatcher threads before returning it.
 */
package app.volley;

import android.content.Context;

import java.io.File;

import queue.CacheDispatcher;
import queue.NetworkDispatcher;
import queue.RequestQueue;

public final class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        BasicNetwork basicNetwork = new BasicNetwork(new HurlStack());
        File file = new File(context.getCacheDir(), "volley");
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(file), basicNetwork);
        CacheDispatcher cacheDispatcher = requestQueue.cacheDispatcher;
        // Any dispatchers already on the queue are told to quit and interrupted first, so old
        // threads do not keep running beside the new ones.
        if (cacheDispatcher != null) {
            cacheDispatcher.quit = true;
            cacheDispatcher.interrupt();
        }
        NetworkDispatcher[] networkDispatchers = requestQueue.dispatchers;
        for (NetworkDispatcher networkDispatcher : networkDispatchers) {
            if (networkDispatcher != null) {
                networkDispatcher.quit = true;
                networkDispatcher.interrupt();
            }
        }
        // A new cache dispatcher and one network dispatcher per slot share the queue's cache,
        // network queue and delivery. The length of the dispatchers array sets how many network
        // threads run.
        CacheDispatcher cacheDispatcher2 = new CacheDispatcher(requestQueue.cacheQueue, requestQueue.networkQueue, requestQueue.cache, requestQueue.delivery);
        requestQueue.cacheDispatcher = cacheDispatcher2;
        cacheDispatcher2.start();
        for (int i = 0; i < requestQueue.dispatchers.length; i++) {
            NetworkDispatcher networkDispatcher2 = new NetworkDispatcher(requestQueue.networkQueue, requestQueue.network, requestQueue.cache, requestQueue.delivery);
            requestQueue.dispatchers[i] = networkDispatcher2;
            networkDispatcher2.start();
        }
        return requestQueue;
    }
}
