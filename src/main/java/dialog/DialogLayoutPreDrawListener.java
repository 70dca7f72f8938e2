/*
 * Waits for the first pre-draw pass in which the view has a measured height, then decides once
 * whether the wrapped web view can scroll. If it can, the view and both flags go to the layout's b
 * method. If not, the layout's u and/or v fields are cleared according to the flags, and then the
 * listener removes itself.
 */
package dialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.afollestad.materialdialogs.internal.MDRootLayout;

public final class DialogLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final MDRootLayout layout;

    public final View view;

    public final boolean applyTop;

    public final boolean applyBottom;

    @Override
    public final boolean onPreDraw() {
        // A zero height means layout has not happened yet, so the check waits and the listener
        // stays registered. The view must be a WebView or the cast throws.
        if (this.view.getMeasuredHeight() != 0) {
            WebView webView = (WebView) this.view;
            // The web view can scroll when its scaled content is taller than the view itself
            if (webView.getMeasuredHeight() < webView.getScale() * webView.getContentHeight() ? true : false) {
                this.layout.b((ViewGroup) this.view, this.applyTop, this.applyBottom);
            } else {
                if (this.applyTop) {
                  this.layout.u = false;
                }

                if (this.applyBottom) {
                  this.layout.v = false;
                }
            }

            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        return true;
    }

    public DialogLayoutPreDrawListener(MDRootLayout layout, View view, boolean applyTop) {
        this.layout = layout;
        this.view = view;
        this.applyTop = applyTop;
        this.applyBottom = true;
    }
}
