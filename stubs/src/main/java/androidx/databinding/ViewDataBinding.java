package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Stand-in for androidx.databinding:databinding-runtime's ViewDataBinding (not served). It keeps the
 * real behaviour the generated bindings rely on: views are mapped from the layout's tags and ids,
 * LiveData fields are observed with the lifecycle owner, a change marks the binding dirty and the
 * bindings run again on the main looper. The bundled SDK's bindings were shrunk with the library, so
 * the members are declared under both names: c()/executeBindings(), e()/hasPendingBindings(),
 * i()/onFieldChange(), k()/requestRebind(), m()/setLifecycleOwner(), h() = mapBindings,
 * n(Object) = setVariable for the binding's one variable, b() = notifyPropertyChanged.
 */
public abstract class ViewDataBinding {

    protected final View mRoot;
    private final LiveData<?>[] liveData;
    private final Observer<?>[] observers;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LifecycleOwner lifecycleOwner;
    private boolean pendingRebind;
    private final Runnable rebind = this::executePendingBindings;

    protected ViewDataBinding(View root, int localFieldCount) {
        this.mRoot = root;
        this.liveData = new LiveData<?>[localFieldCount];
        this.observers = new Observer<?>[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    /** executeBindings under its shrunk name. */
    public void c() {
    }

    public void executeBindings() {
    }

    /** hasPendingBindings under its shrunk name. */
    public boolean e() {
        return false;
    }

    public boolean hasPendingBindings() {
        return false;
    }

    /** onFieldChange under its shrunk name. */
    public boolean i(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Sets the binding's variable (its view model). */
    public abstract boolean n(Object variable);

    /** notifyPropertyChanged: no property-change callbacks are ever added, so there is no one to tell. */
    public void b() {
    }

    public void k() {
        requestRebind();
    }

    public void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        handler.post(rebind);
    }

    public void executePendingBindings() {
        synchronized (this) {
            pendingRebind = false;
        }
        c();
        executeBindings();
    }

    public void m(LifecycleOwner owner) {
        setLifecycleOwner(owner);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        for (int id = 0; id < liveData.length; id++) {
            if (liveData[id] != null) {
                liveData[id].removeObserver((Observer) observers[id]);
            }
        }
        lifecycleOwner = owner;
        for (int id = 0; id < liveData.length; id++) {
            if (liveData[id] != null && owner != null) {
                ((LiveData) liveData[id]).observe(owner, (Observer) observers[id]);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        LiveData<?> old = liveData[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeObserver((Observer) observers[localFieldId]);
        }
        liveData[localFieldId] = observable;
        if (observable == null) {
            observers[localFieldId] = null;
            return true;
        }
        Observer<Object> observer = value -> {
            if (i(localFieldId, observable, 0) | onFieldChange(localFieldId, observable, 0)) {
                requestRebind();
            }
        };
        observers[localFieldId] = observer;
        if (lifecycleOwner != null) {
            ((LiveData) observable).observe(lifecycleOwner, observer);
        }
        return true;
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    /**
     * mapBindings: slot 0 is the root (tagged "layout/..._0"), views tagged "binding_N" take slot N and
     * the other views with an id listed in viewsWithIds take that slot.
     */
    public static Object[] h(View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        boolean bound = false;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            String name = (String) tag;
            int index = Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            bound = true;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            int index = Integer.parseInt(((String) tag).substring("binding_".length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            bound = true;
        }
        if (!bound && view.getId() > 0 && viewsWithIds != null) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
