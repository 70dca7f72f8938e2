package context;

import android.content.Context;

/**
 * The one module the object graph needs from its caller: the context (usually the screen) the
 * presenters and the preference store are made for.
 */
public final class ContextModule {

    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
