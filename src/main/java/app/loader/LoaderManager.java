package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.PrintWriter;

public abstract class LoaderManager {

    /**
     * Creates a manager bound to the owner's lifecycle and its view model store.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> LoaderManager
    getInstance(T owner) {
        // A new manager is created on every call, bound to the owner's lifecycle and to the view
        // model store of that same owner.
        return new LoaderManagerImpl(owner, owner.getViewModelStore());
    }

    /**
     * Prints the manager's state to the given writer.
     *
     * @param prefix A prefix to put before each line.
     * @param writer The writer that receives the dump.
     */
    @Deprecated
    public abstract void dump(String prefix, PrintWriter writer);
}
