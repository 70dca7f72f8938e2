// Stand-in for com.google.android.gms.maps.SupportMapFragment: the real one loads the map from Google Play
// services, which the host lacks. This one shows a plain view and hands its MapWrapper to each getMapAsync
// callback once the view exists, on the main thread, as the real one does.
package maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final MapWrapper map = new MapWrapper();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) handler.post(() -> callback.onMapReady(map));
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) handler.post(() -> callback.onMapReady(map));
        else pending.add(callback);
    }

    /** The map this fragment shows. */
    public MapWrapper getMap() {
        return map;
    }
}
