package app.messaging;

import android.content.Intent;

/**
 * Stand-in for Firebase Messaging's connection to the app's messaging service (its request type is
 * package-private in the library), under the name DispatchTask uses: a pending intent the service
 * handles, finished once.
 */
public class AppServiceConnection {

    /** An intent handed to the service; finish() releases it. */
    public static class PendingRequest {
        public final Intent intent;
        public boolean finished;

        public PendingRequest(Intent intent) {
            this.intent = intent;
        }

        public void finish() {
            finished = true;
        }
    }
}
