package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for databinding-runtime's DataBinderMapper (not served), with the shrunk names the
 * generated mappers override: b(View, layoutId) = getDataBinder for one root view, c(View[], layoutId)
 * = getDataBinder for merged roots.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding b(View view, int layoutId);

    public abstract ViewDataBinding c(View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
