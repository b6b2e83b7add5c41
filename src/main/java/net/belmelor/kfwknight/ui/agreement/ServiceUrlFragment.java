/*
 * Shows one agreement page in a WebView. newInstance packs the name and URL into the fragment
 * arguments, initView reads them back and builds the WebView, and the page then loads through
 * postDelayed once both clients are installed. The WebView runs with JavaScript and DOM storage
 * on, while file and content access, zoom, popups, console output and page permission requests are
 * off. A caller can register an AgreedCallback, which fires only for one fixed agreement name.
 * onDestroy detaches and destroys the WebView and nulls the field.
 */
package net.belmelor.kfwknight.ui.agreement;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.coding.base.ui.BaseActivity;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.certificate.BaseAppFragment;

public class ServiceUrlFragment extends BaseAppFragment {

    /**
     * Created in initWebView and nulled in onDestroy; it stays null when the fragment has no
     * arguments.
     */
    private WebView webView;
    /**
     * Static, so every instance shares one value; initView resets it to false each time a fragment
     * with arguments builds its view.
     */
    public static boolean hasLoaded;

    // 当前加载的链接
    private String pageUrl;
    private String agreementName;
    public interface AgreedCallback{
        void onAgreed();
    }
    public AgreedCallback agreedCallback;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The view is looked up through getView(), so this must run once the fragment's view
        // exists.
        webView = getView().findViewById(R.id.webview_privacy);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // -1 is WebSettings.LOAD_DEFAULT, the normal cache policy.
        webSettings.setCacheMode(-1);
        webSettings.setGeolocationEnabled(false);

        webSettings.setAllowFileAccess(false);

        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 禁用缩放功能
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // 2 is WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, under which a secure page may still
        // load some insecure subresources.
        webSettings.setMixedContentMode(2);
        webSettings.setDatabaseEnabled(false);
        webSettings.setBlockNetworkImage(false);
        // 禁用自动弹出窗口功能
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Returning false keeps every navigation inside this WebView rather than handing
                // it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The activity can be gone by the time a late page event arrives, hence the null
                // check; showLoading in onPageStarted and hideLoading here form a pair for each
                // page load.
                BaseActivity parentActivity = getBaseActivity();
                if(parentActivity != null){
                    parentActivity.hideLoading();
                }

                //禁用webview的传感器功能
                view.evaluateJavascript("window.DeviceMotionEvent = undefined;window.DeviceOrientationEvent = undefined;",null);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                BaseActivity parentActivity = getBaseActivity();
                if(parentActivity != null){
                    parentActivity.showLoading("");
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request){
                try {
                    // 禁用所有权限申请，阻止web页面获得任何权限
                    request.deny();
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            // Returning true marks each message as handled, so the WebView does not pass it on to
            // its default logging.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage){
                //拦截控制台输出
                return true;
            }
        });

        // The helper receives the WebView and a callback that runs notifyAgreed; nothing else in
        // this class calls notifyAgreed.
        new WebViewTimeoutHelper(webView, () -> {
            notifyAgreed();
        });

        // 延迟加载网页
        postDelayed(() -> {
            loadUrl();
        },50);
    }

    /**
     * Fires only when agreementName equals the one fixed name and a callback is registered; any
     * other name, or a null name, does nothing.
     */
    private void notifyAgreed(){
        if("\u9a91\u58eb\u534f\u8bae".equals(this.agreementName)
            && agreedCallback != null){
            this.agreedCallback.onAgreed();
        }
    }

    /**
     * pageUrl comes from the "url" argument, so a missing argument leaves it null.
     */
    private void loadUrl(){
        webView.loadUrl(pageUrl);
    }

    /**
     * The keys "url" and "name" must match the ones initView reads back.
     */
    public static ServiceUrlFragment newInstance(String name,String url) {

        ServiceUrlFragment fragment = new ServiceUrlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putString("name",name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_url_layout;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView( View view) {
        BaseBundle extraData = getArguments();
        // Without arguments the WebView is never set up, so webView stays null and onDestroy skips
        // its cleanup.
        if(extraData == null){
            return;
        }

        ServiceUrlFragment.hasLoaded = false;

        pageUrl = extraData.getString("url");
        agreementName = extraData.getString("name");

        initWebView();
    }

    public void setAgreedCallback(AgreedCallback callback){
        this.agreedCallback = callback;
    }

    @Override
    public void onDestroy() {
        if(webView != null){
            // The WebView is removed from its parent before destroy(), and the blank page, cleared
            // history and cleared cache drop the loaded content first.
            ViewGroup rootView = ((ViewGroup)webView.getParent());
            if(rootView != null) {
                rootView.removeView(webView);
            }
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            // Nulling the field makes any later call skip this block.
            webView = null;
        }

        super.onDestroy();
    }
}
