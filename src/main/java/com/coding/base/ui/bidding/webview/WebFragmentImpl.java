/*
 * Configures a web-view fragment that opens a given URL. It stores the URL in its arguments bundle
 * and serves as its own delegate and host. It also supplies new chrome and page clients and a
 * decorated WebView, and passes any route data to the shared router.
 */
package com.coding.base.ui.bidding.webview;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.coding.base.ui.bidding.webview.chrome.ChromeClientImpl;
import com.coding.base.ui.bidding.webview.client.WebViewClientImpl;
import com.coding.base.ui.bidding.webview.route.RouteKeys;
import com.coding.base.ui.bidding.webview.route.WebRouter;

public class WebFragmentImpl extends WebFragment implements WebFragmentHost {

    /**
     * The URL is stored under the enum constant's name, so anything reading it back must use
     * RouteKeys.URL.name() as the key.
     */
    public static WebFragmentImpl newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(RouteKeys.URL.name(), url);
        WebFragmentImpl fragment = new WebFragmentImpl();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public WebFragmentDelegate getDelegate() {
        return this;
    }

    @Override
    public WebFragmentHost getWebHost() {
        return this;
    }

    @Override
    public WebChromeClient createChromeClient() {
        return new ChromeClientImpl();
    }

    @Override
    public WebViewClient createWebViewClient() {
        WebViewClientImpl client = new WebViewClientImpl(this);
        // The listener is handed to the client only when the client is built, so setListener must
        // be called before this method runs for the new client to receive it.
        client.setListener(listener);
        return client;
    }

    @Override
    public Object getExtra() {
        return getExtraData();
    }

    private WebListener listener = null;

    public void setListener(WebListener listener) {
        this.listener = listener;
    }

    @Override
    public WebView decorateWebView(WebView webView) {
        return new WebViewDecorator().decorate(webView);
    }

    @Override
    public void openRoute(WebFragment fragment) {
        // Routing is skipped when there is no route data; otherwise the router receives this
        // fragment together with that data.
        if (getRouteData() != null) {
            WebRouter.getInstance().open(this, getRouteData());
        }
    }
}
