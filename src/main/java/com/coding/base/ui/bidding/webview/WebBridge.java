package com.coding.base.ui.bidding.webview;

import android.webkit.WebView;

/** A page's JS bridge: WebFragment attaches it to its WebView together with the page host. */
public interface WebBridge {
    void attach(WebView webView, WebPageHost host);
}
