/*
 * Shows or hides the pbProcessing progress bar in the fragment's view according to the flag given
 * at construction.
 */
package app.map;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import br.com.renvavex.bikevitoria.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressVisibilityTask implements Runnable {
    public final MapsFragment fragment;
    public final boolean visible;

    public ProgressVisibilityTask(MapsFragment fragment, boolean isVisible) {
        this.fragment = fragment;
        this.visible = isVisible;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        boolean isVisible = this.visible;
        MapsFragment.Factory factory = MapsFragment.FACTORY;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Log.i("Plataforma", "runOnUiThread");
        // getView is null before the view is created or after it is destroyed; nothing changes
        // then.
        View view = fragment.getView();
        ProgressBar progressBar = null;
        if (view != null) {
            progressBar = (ProgressBar) view.findViewById(R.id.pbProcessing);
        }
        if (progressBar != null) {
            // 0 and 8 are View.VISIBLE and View.GONE, so hiding also frees the bar's layout space.
            progressBar.setVisibility(isVisible ? 0 : 8);
        }

    }
}
