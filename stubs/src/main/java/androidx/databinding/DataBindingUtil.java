package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for databinding-runtime's DataBindingUtil (not served). Binding goes through the app
 * module's generated mapper and the mappers it depends on, as the real merged mapper does;
 * a(View, layoutId) is bind under its shrunk name.
 */
public final class DataBindingUtil {

    /** The generated mapper of the app module (the real library names it in its generated merged mapper). */
    private static final String APP_MAPPER = "br.com.renvavex.plataformamobc.DataBinderMapperImpl";

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return (T) a(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T a(View root, int layoutId) {
        Deque<DataBinderMapper> queue = new ArrayDeque<>();
        queue.add(appMapper());
        Set<Class<?>> seen = new HashSet<>();
        while (!queue.isEmpty()) {
            DataBinderMapper mapper = queue.poll();
            if (!seen.add(mapper.getClass())) {
                continue;
            }
            ViewDataBinding binding = mapper.b(root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
            queue.addAll(mapper.collectDependencies());
        }
        return null;
    }

    private static DataBinderMapper appMapper() {
        try {
            return (DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No generated data binding mapper", e);
        }
    }
}
