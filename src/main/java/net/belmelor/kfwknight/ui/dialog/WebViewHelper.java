/*
 * Wraps a WebView, enabling JavaScript when constructed and keeping a Handler on the main looper.
 * resetJsCall clears a call flag on both sides: androidCalled in Java, and a hasCalledAndroid
 * global in the page, which is set to false by an injected script.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewHelper {

    private final WebView webView;
    private final ResultCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingTask;
    private boolean androidCalled = false;

    public interface ResultCallback {
        void onResult(boolean isActualDoubleClick);
    }

    public WebViewHelper(WebView webView, ResultCallback callback) {
        this.webView = webView;
        this.callback = callback;
        enableJavaScript();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void enableJavaScript() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 允许执行JS
    }

    public void resetJsCall() {
        androidCalled = false;
        // A javascript: URL runs the script in the current page instead of navigating away.
        webView.loadUrl("javascript:(function(){ hasCalledAndroid = false; })()");
    }
}
