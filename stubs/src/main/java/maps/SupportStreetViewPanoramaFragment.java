// Stand-in for com.google.android.gms.maps.SupportStreetViewPanoramaFragment: the real one loads the
// panorama from Google Play services, which the host lacks. This one shows a plain view and hands its
// StreetViewPanorama to each getStreetViewPanoramaAsync callback once the view exists, on the main thread.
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

public class SupportStreetViewPanoramaFragment extends Fragment {
    private final StreetViewPanorama panorama = new StreetViewPanorama();
    private final List<OnStreetViewPanoramaReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnStreetViewPanoramaReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnStreetViewPanoramaReadyCallback callback : callbacks) handler.post(() -> callback.onStreetViewPanoramaReady(panorama));
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (getView() != null) handler.post(() -> callback.onStreetViewPanoramaReady(panorama));
        else pending.add(callback);
    }

    /** The panorama this fragment shows. */
    public StreetViewPanorama getStreetViewPanorama() {
        return panorama;
    }
}
