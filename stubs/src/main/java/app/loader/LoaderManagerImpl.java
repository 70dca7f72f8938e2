// Stand-in for androidx.loader's LoaderManagerImpl (package-private in the library, so the copied
// app.loader.LoaderManager cannot name it): hands the work to the library's own manager for the same owner.
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.PrintWriter;

final class LoaderManagerImpl extends LoaderManager {
    private final androidx.loader.app.LoaderManager manager;

    <T extends LifecycleOwner & ViewModelStoreOwner> LoaderManagerImpl(T owner, ViewModelStore viewModelStore) {
        // the library keeps its loaders in a ViewModel of this same store
        this.manager = androidx.loader.app.LoaderManager.getInstance(owner);
    }

    @Override
    public void dump(String prefix, PrintWriter writer) {
        manager.dump(prefix, null, writer, null);
    }
}
