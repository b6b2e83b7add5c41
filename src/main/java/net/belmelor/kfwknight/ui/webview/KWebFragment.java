/*
 * Hosts a web page inside the shared WebFragment base and supplies this app's WebView client,
 * Chrome client, JS bridge and JavaScript interfaces. The fragment is also its own page host and
 * page callback, so loading events from the client come back to showLoading and hideLoading here.
 * Those two methods drive the host activity's loading dialog. Back presses step through WebView
 * history before the base handling runs.
 */
package net.belmelor.kfwknight.ui.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.coding.base.ui.BaseActivity;
import com.coding.base.ui.back.BackEvent;
import com.coding.base.ui.bidding.webview.WebBridge;
import com.coding.base.ui.bidding.webview.WebFragment;
import com.coding.base.ui.bidding.webview.WebPageHost;
import com.coding.base.ui.bidding.webview.WebViewInitializer;
import com.coding.base.ui.bidding.webview.route.RouteKeys;

import net.belmelor.kfwknight.utils.JsBridge;

public class KWebFragment extends WebFragment implements com.coding.base.ui.bidding.webview.WebPageCallback {

    /**
     * The URL travels in the arguments Bundle under the RouteKeys.URL name, so the framework
     * restores it when it recreates the fragment.
     */
    public static KWebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(RouteKeys.URL.name(), url);
        KWebFragment fragment = new KWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置加载Web页面的WebViewClient
     */
    @Override
    public WebViewClient createWebViewClient() {
        // The client receives this fragment twice, at construction and as its callback, so its
        // page events reach this fragment's WebPageCallback methods.
        KWebViewClient client = new KWebViewClient(this);
        client.setCallback(this);
        return client;
    }

    /**
     * 设置加载Web页面的ChromeClient.
     */
    @Override
    public WebChromeClient createChromeClient() {
        return new KWebChromeClient(getActivity());
    }

    @Override
    public WebBridge createBridge() {
        return new KWebBridge();
    }

    @Override
    public WebPageHost getPageHost() {
        return this;
    }

    @Override
    public Object provideExtraData() {
        return getExtraData();
    }

    /**
     * 注册JS接口并初始化WebView
     *
     * @param view 待初始化的WebView
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public WebView setupWebView(WebView view) {
        // Two separate JsBridge instances are exposed, one under each name, so a page may call
        // either androidWebApi or Android.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "androidWebApi");
        webView.addJavascriptInterface(new JsBridge(getActivity()), "Android");
        return new WebViewInitializer().init(view);
    }

    @Override
    public void showLoading() {
        // getActivity returns null once the fragment is detached, and null fails the instanceof
        // check, so the call then does nothing. A host that is not a BaseActivity also shows no
        // dialog.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading("加载中...");
        }
    }

    @Override
    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoading();
        }
    }

    @Override
    protected boolean onBackEvent(BackEvent event) {
        // Returning true consumes the back press after going back one page. The base handler
        // decides only when there is no WebView or it is already at its first page.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onBackEvent(event);
    }
}
