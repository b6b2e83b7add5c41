/*
 * Decides for each link whether the WebView loads it or another app opens it. It also relays page
 * load start and end to an optional WebPageCallback, which is set after construction.
 */
package net.belmelor.kfwknight.ui.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.coding.base.ui.bidding.webview.WebPageCallback;

/**
 * Keeps http(s) pages in the WebView and hands other links (tel:, sms:, app schemes) to the
 * system; tells the callback when a page starts and finishes loading.
 */
public class KWebViewClient extends WebViewClient {

    private final Fragment fragment;
    /**
     * Stays null until setCallback is called; both page hooks skip it while it is unset.
     */
    private WebPageCallback callback;

    public KWebViewClient(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setCallback(WebPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        // Returning false lets the WebView load http and https links itself.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        // Any other scheme opens through an ACTION_VIEW intent started from the fragment. If
        // starting fails, for example when no app handles the scheme, the exception is printed.
        // The link is still reported as handled, so the WebView never tries to load it.
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (callback != null) {
            callback.showLoading();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) {
            callback.hideLoading();
        }
    }
}
