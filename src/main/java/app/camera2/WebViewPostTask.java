package app.camera2;

import android.webkit.WebView;

// Runs a deferred action on a target, selected by taskId; the in-app browser posts one when a page
// fails to load.
public final class WebViewPostTask implements Runnable {
    public final Object target;
    public final int taskId;

    public WebViewPostTask(Object target, int taskId) {
        this.target = target;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        switch (taskId) {
            // 8: a page of the in-app browser failed; the failed page is replaced by a blank one.
            case 8:
            default: {
                WebView webView = (WebView) target;
                webView.loadUrl("about:blank");
                break;
            }
        }
    }
}
