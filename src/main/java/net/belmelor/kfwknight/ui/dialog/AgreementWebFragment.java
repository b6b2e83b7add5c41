/*
 * Shows a web page in a WebView and lets that page report, through a JavaScript bridge registered
 * as "Android", whether the user has agreed. The bridge moves each report onto the UI thread and
 * checks that the WebView is still on the configured URL's host. Only then does it update the
 * static agreed flag and call the listener. newInstance stores the URL and name as arguments.
 * bindViews reads them, resets the flag, configures the WebView, registers the bridge and client,
 * and starts the load shortly afterwards. onDestroy releases the WebView.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;

public class AgreementWebFragment extends BaseLayoutFragment {

    /**
     * Page to load, read from the arguments in bindViews; its host is also the reference that
     * isOnAgreementPage compares against.
     */
    private String url;
    private String name;
    private WebView webView;
    /**
     * Public and also set through setAgreementListener; it may stay null, so every call site
     * checks it first.
     */
    public AgreementListener agreementListener;


    private void loadPage() {
        webView.loadUrl(url);
    }

    /**
     * Compares only the hosts of the current and configured URLs, ignoring case, so any path on
     * the same host counts. It returns false when either URL is null or the current URL has no
     * host.
     */
    private boolean isOnAgreementPage() {
        String current = webView.getUrl();
        if (current == null || url == null) {
            return false;
        }
        String currentHost = Uri.parse(current).getHost();
        String originHost = Uri.parse(url).getHost();
        return currentHost != null && currentHost.equalsIgnoreCase(originHost);
    }


    /**
     * Registered on the WebView so the page script can call onAgreementChanged; the other method
     * is private and unreachable from JavaScript.
     */
    private class AgreementBridge {

        /**
         * Runs on the UI thread. It ignores reports once the WebView has navigated to another
         * host. The shared flag and listener change only when name equals the literal compared
         * below.
         */
        private void updateAgreement(boolean enabled) {
            if (!isOnAgreementPage()) {
                return;
            }
            if ("".equals(name)) {
                agreed = enabled;
                if (agreementListener != null) {
                    agreementListener.onAgreementChanged(enabled);
                }
            }
        }

        @JavascriptInterface
        public void onAgreementChanged(boolean enabled) {
            Log.d("WebScrollDetector", "onAgreementChange: agree = " + enabled);
            // Interface methods are called on a WebView background thread. Posting to the view
            // makes getUrl and the listener run on the UI thread.
            webView.post(()->updateAgreement(enabled));
        }
    }

    /**
     * Static, so every instance and PrivacyPolicyDialog see the same value. It is reset to false
     * each time bindViews runs with arguments.
     */
    public static boolean agreed ;

    /**
     * Stores both values in the arguments Bundle rather than in fields, so they can be read back
     * in bindViews; text becomes the "name" key.
     */
    public static AgreementWebFragment newInstance(String text, String url) {
        AgreementWebFragment fragment = new AgreementWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.webview_url_layout;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void bindViews(View rootView) {
        // Without arguments the method returns before webView is assigned. Nothing loads, and
        // onDestroy skips destroy because webView is null.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // Cleared before the page can report, so a value left by an earlier instance does not
        // carry over.
        agreed = false;
        url = args.getString("url");
        name = args.getString("name");
        webView = rootView.findViewById(R.id.webview_privacy);

        WebSettings webSettings = webView.getSettings();

        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 支持定位
        webSettings.setGeolocationEnabled(true);
        // 是否阻塞加载网络图片
        webSettings.setBlockNetworkImage(false);
        //允许混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 定位的数据库路径
        if (getActivity() != null) {
            webSettings.setGeolocationDatabasePath(getActivity().getFilesDir().getPath());
        }

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);//使html界面自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAllowFileAccess(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Comes after the LOAD_DEFAULT call above, so this is the cache mode that takes effect.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        // The page reaches the bridge as the global object Android, for example
        // Android.onAgreementChanged(true).
        webView.addJavascriptInterface(new AgreementBridge(), "Android");

        webView.setWebViewClient(new WebViewClient() {

            //在页面加载结束时执行
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView follow links itself. The page can leave the
                // original host, which is why updateAgreement checks the host.
                return false;
            }
        });

        // The load is deferred by 50 milliseconds instead of starting directly inside bindViews.
        postDelayed(() -> loadPage(), 50);
    }

    /**
     * 设置同意状态监听
     */
    public void setAgreementListener(AgreementListener agreementListener) {
        this.agreementListener = agreementListener;
    }

    @Override
    public void onDestroy() {
        // webView is null when bindViews returned early for missing arguments.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    public interface AgreementListener {
        void onAgreementChanged(boolean enabled);
    }
}
