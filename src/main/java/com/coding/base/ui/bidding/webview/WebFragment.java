/*
 * Hosts one web page in a WebView that is the fragment's whole view. onCreateView only creates the
 * WebView. onViewCreated then lets the subclass configure it, installs the subclass's page and
 * chrome clients, attaches the JS bridge with the page host, and loads the URL argument. As page
 * host the fragment hands the bridge its arguments, passes back presses to onBackEvent, and
 * destroys the WebView together with the view.
 */
package com.coding.base.ui.bidding.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.coding.base.ui.BaseFragment;
import com.coding.base.ui.back.BackEvent;
import com.coding.base.ui.bidding.webview.route.RouteKeys;

/**
 * A page in a WebView filling the fragment: subclasses supply the clients, the JS bridge and the
 * WebView setup; the page at the RouteKeys.URL argument loads once the view exists.
 */
public abstract class WebFragment extends BaseFragment implements WebPageHost {

    protected WebView webView;

    public abstract WebViewClient createWebViewClient();

    public abstract WebChromeClient createChromeClient();

    public abstract WebBridge createBridge();

    public abstract WebPageHost getPageHost();

    public abstract WebView setupWebView(WebView view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field takes whatever setupWebView returns, so every later step uses that instance.
        webView = setupWebView(webView);
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createChromeClient());
        WebBridge bridge = createBridge();
        if (bridge != null) {
            bridge.attach(webView, getPageHost());
        }
        // The clients and the bridge are in place before loading, so the first page already goes
        // through them; without a URL argument nothing loads.
        String url = getUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public String getUrl() {
        // The argument key is the name of the enum constant.
        return getArguments() == null ? null : getArguments().getString(RouteKeys.URL.name());
    }

    public WebView getWebView() {
        return webView;
    }

    /** The page's arguments, handed to the page by the bridge. */
    public Object getExtraData() {
        return getArguments();
    }

    @Override
    public Object provideExtraData() {
        return getExtraData();
    }

    @Override
    protected boolean handleBack(BackEvent backEvent) {
        return onBackEvent(backEvent);
    }

    protected boolean onBackEvent(BackEvent event) {
        // Returning false leaves the back press to the default handling.
        return false;
    }

    @Override
    public void onDestroyView() {
        // Clearing the field makes getWebView return null until a new view is created.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
