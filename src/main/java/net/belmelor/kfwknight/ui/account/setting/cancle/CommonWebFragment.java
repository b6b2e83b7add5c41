/*
 * Hosts a WebView page whose URL, mode and bridge flag come from a WebPageController; in mode one
 * it adds an agreement check and an account cancellation action. onCreate reads the controller
 * from the arguments or else the activity intent, initView configures the WebView and its clients,
 * and onActivityCreated loads the URL, so the controller must be read before the view is built.
 * The action runs through onClick, showCancelConfirm and cancelAccount, which on success clears
 * stored user data, finishes the activity and posts a MessageEvent. File chooser callbacks from
 * the page are stored and later answered by onFileChosen or FileChooserCancelListener.
 */
package net.belmelor.kfwknight.ui.account.setting.cancle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.coding.base.dialog.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.toast.Toaster;

import api.ApiRequests;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.app.AppPaths;
import net.belmelor.kfwknight.base.NewPageActivity;
import net.belmelor.kfwknight.dialog.MessageDialog;
import net.belmelor.kfwknight.event.MessageEvent;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.ui.certificate.BaseAppFragment;
import net.belmelor.kfwknight.ui.webview.WebViewLauncher;
import net.belmelor.kfwknight.utils.JsBridge;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.net.api.AccountCancelApi;
import net.belmelor.net.api.apiconst.ApiConstant;
import net.belmelor.net.model.HttpData;

import org.greenrobot.eventbus.EventBus;

import com.hjq.http.listener.OnHttpListener;

public class CommonWebFragment extends BaseAppFragment {
    /**
     * Key for the WebPageController, used both in fragment arguments and as an activity intent
     * extra.
     */
    public  static final String KEY_WEB_CONTENT = "key_web_content";

    private boolean loaded = false;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * These values are compared with pageMode; only PAGE_MODE_ONE changes the layout here.
     */
    public static final int PAGE_MODE_ONE = 1;
    public static final int PAGE_MODE_TWO = 2;
    public static final int PAGE_MODE_THREE = 3;

    private int pageMode;
    /**
     * When true, the androidWebApi bridge is added in initView and is checked again on each
     * navigation.
     */
    private boolean jsBridgeEnabled;

    private String url;
    /**
     * Pending chooser callbacks: one for the single-Uri form and one for onShowFileChooser. Each
     * is cleared after it is answered, so a request gets at most one reply.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filePathCallback;


    /**
     * Replaces the passed Uri when onFileChosen is told the file came from the camera.
     */
    private Uri cameraUri;

    private CheckBox agreementCheck;

    private TextView titleView;
    private WebPageController pageController;

    /**
     * Closes a dialog only when it has a window and is showing; exceptions from dismiss are
     * printed rather than thrown.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.getWindow() == null || !dialog.isShowing()) {
                return;
            }
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void handleDownload(String url, String contentDesc, String userAgent,
            String mimetype, long contentLength) {
    }

    /**
     * Passes the controller as a Parcelable argument, which onCreate reads back.
     */
    public static CommonWebFragment newInstance(WebPageController content) {
        CommonWebFragment fragment = new CommonWebFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_WEB_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies the mode, URL and bridge flag from the controller; without a controller they keep
     * their defaults of 0, null and false.
     */
    private void readPageArguments(){
        if (pageController == null){
            return;
        }

        pageMode = pageController.getPages();
        url = pageController.getUrl();
        jsBridgeEnabled = pageController.isEnabled();
    }

    private void setupDownloadListener() {
        webView.setDownloadListener((url, contentDesc, userAgent, mimetype, contentLength) -> handleDownload(url, contentDesc, userAgent, mimetype, contentLength));
    }

    private void setupChromeClient(){
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                //处理定位权限请求
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at the maximum, shown at zero, and never drawn below a tenth
                // of the maximum. With a maximum of 100, a progress of 3 shows as 10, so the bar
                // is visible at once.
                if (newProgress == progressBar.getMax()) {
                    //加载完毕进度条消失
                    progressBar.setVisibility(View.GONE);
                } else if (newProgress == 0) {
                    //开始加载进度条显示
                    progressBar.setVisibility(View.VISIBLE);
                }
                //更新进度
                int progress = newProgress < progressBar.getMax() / 10 ? progressBar.getMax() / 10 : newProgress;
                progressBar.setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title replaces the screen title only when the controller's visible flag
                // is false, the host is a NewPageActivity and the title is non-empty;
                // onPageFinished repeats the same check with the final title.
                if (pageController != null && !pageController.isVisible()
                        && getActivity() instanceof NewPageActivity
                        && !TextUtils.isEmpty(title)) {
                    setTitle(title);
                }

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are confirmed at once without any dialog, so scripts waiting on alert go
                // on. Returning true tells the WebView the alert was handled.
                result.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Keeps the callback and returns true, so the WebView waits for onFileChosen or
                // the cancel listener to answer it; no chooser is opened here.
                CommonWebFragment.this.filePathCallback = filePathCallback;
                return true;
            }

            // 保存文件选择回调
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                CommonWebFragment.this.fileCallback = valueCallback;
            }

            // 保存文件选择回调
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                CommonWebFragment.this.fileCallback = valueCallback;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks console messages as handled, so the WebView does not log
                // them itself.
                return true;
            }

        });
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageController != null && !pageController.isVisible()
                        && getActivity() instanceof NewPageActivity
                        && !TextUtils.isEmpty(view.getTitle())) {
                    setTitle(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows the bar and sets its maximum to 100 at each page start, which the progress
                // handler relies on when it compares against getMax.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(100);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the page with a short message chosen by errorCode, or a generic one for
                // any other code.
                String msg = "网络出了点问题...";
                switch (errorCode) {
                    case ERROR_CONNECT:
                        msg = "连接失败...";
                        break;
                    case ERROR_TIMEOUT:
                        msg = "连接超时...";
                        break;
                    case ERROR_UNSUPPORTED_SCHEME:
                        msg = "网页无法打开...";
                        break;
                    case ERROR_BAD_URL:
                        msg = "这个链接有点问题...";
                        break;

                    default:
                        break;
                }
                webView.loadData(msg, "text/html;charset=UTF-8", null);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A missing URL is cancelled at once. Otherwise only URLs with one fixed prefix
                // proceed, and every other certificate error cancels the load.
                String errorUrl = error.getUrl();
                if (errorUrl == null) {
                    handler.cancel();
                    return;
                }

                //如果是api环境,则对ssl进行特殊处理
                if (errorUrl.startsWith("http://api.delivery.example")) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在当前页面加载 http/https 链接
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (jsBridgeEnabled && url.startsWith(ApiRequests.getHost() + "/")) {
                        view.addJavascriptInterface(new JsBridge(getActivity()), "androidWebApi");
                    } else {
                        view.removeJavascriptInterface("androidWebApi");
                    }
                    view.loadUrl(url);
                    return false;
                }
                // 否则拦截
                return true;
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings(){
        // Turns on JavaScript, DOM storage, database and geolocation, allows mixed content, hides
        // zoom and bypasses the cache, so each load comes from the network.
        WebSettings settings = webView.getSettings();
        //启用JavaScript
         settings.setJavaScriptEnabled(true);
        //设置地理定位服务，是否允许地理定位
        settings.setGeolocationEnabled(true);
        //设置是否加载网络图片
        settings.setBlockNetworkImage(false);
        //https:和http:混用问题
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //保存地理位置信息一般放在数据库里
        if (getActivity() != null) {
            settings.setGeolocationDatabasePath(AppPaths.getGeolocationDatabasePath());
        }
        settings.setDomStorageEnabled(true);
        //硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //适应内容大小
        settings.setAllowFileAccess(true);
        //缓存模式
        settings.setBlockNetworkImage(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存，只从网络获取数据
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        //隐藏缩放工具
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Needs an attached activity. The dialog cannot be closed by back or by an outside touch; only
     * confirm goes on to cancelAccount, and the cancel handler does nothing.
     */
    private void showCancelConfirm() {
        if (getActivity() == null) {
            return;
        }

        new MessageDialog.Builder(getActivity())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle("温馨提示")
                .setMessage("注销操作不可恢复，确认注销将发起注销申请，是否同意协议并继续？")
                .setConfirm("确认注销")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(@Nullable BaseDialog dialog, boolean checked) {
                        cancelAccount();
                    }

                    @Override
                    public void onCancel(@Nullable BaseDialog dialog) {

                    }
                })
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. When there is none, or for any other key,
        // the activity result is set to RESULT_OK before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果有上一个网页则回退网页
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return  true;
            }
        }
        getActivity().setResult(Activity.RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    private void cancelAccount() {
        // Reads the session user; a missing user or missing ids fall back to 0 in the request.
        UserInfo user = UserSession.getInstance().getUserInfoLiveData().getValue();
        int userId = 0;
        int groupId = 0;
        if (user != null && user.getUserId() != null) {
            userId = user.getUserId();
        }

        if (user != null && user.getGroupId() != null) {
            groupId = user.getGroupId();
        }
        AccountCancelApi.Request request = new AccountCancelApi.Request(userId, "2080003", groupId);
        EasyHttp.post(this).api(request).request(new OnHttpListener<HttpData<AccountCancelApi.Response>>() {
            @Override
            public void onFail(Exception e) {
                Toaster.show(e!=null?e.getMessage():"请求失败");
            }

            @Override
            public void onSucceed(HttpData<AccountCancelApi.Response> result) {
                // Only a status of ok, in any case, counts as success. User data is cleared and
                // the activity finished if still attached, then a MessageEvent with code -100 is
                // posted for other subscribers. Any other reply shows the server message or a
                // fallback text.
                AccountCancelApi.Response data = result!=null?result.getData():null;
                if (data != null && ("ok".equalsIgnoreCase(data.getStatus()))){
                    
                    if (getActivity() != null){
                        SharedPrefsUtils.clearUserData();
                        getActivity().finish();
                    }

                    MessageEvent event = new MessageEvent(-100);
                    EventBus.getDefault().post(event);

                    Toaster.showShort("账户注销成功");

                }else{
                    Toaster.show(result!=null?result.getMessage():"操作失败，请稍后重试");
                }

            }
        });

    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void initView(View rootView) {
        progressBar = rootView.findViewById(R.id.progress_bar);
        agreementCheck = rootView.findViewById(R.id.cb_agreement);
        webView = rootView.findViewById(R.id.web_view);

        configureWebSettings();

        if (jsBridgeEnabled){
            JsBridge apiForJs = new JsBridge(getActivity());
            webView.addJavascriptInterface(apiForJs, "androidWebApi");
        }

        if (pageMode == PAGE_MODE_ONE) {
            rootView.findViewById(R.id.ll_cancel_agreement).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_action).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_action).setOnClickListener(this);
            rootView.findViewById(R.id.tv_agreement).setOnClickListener(this);
        }

        setupWebViewClient();
        setupChromeClient();
        setupDownloadListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here, after initView has installed the clients, so the first page
        // already uses them.
        webView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The action row goes on to confirmation only once the agreement box is ticked; the
        // agreement link opens in a separate web screen.
        switch (v.getId()) {
            case R.id.ll_action:
                if (!agreementCheck.isChecked()) {
                    Toaster.show("请首先阅读注销协议并同意");
                    return;
                }
                showCancelConfirm();
                break;
            case R.id.tv_agreement:
                WebViewLauncher.open(getContext(), "用户注销协议", ApiConstant.account_cancel_agreement);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take priority over the activity intent extra; readPageArguments then fills the
        // fields that initView uses.
        Bundle bundle = getArguments();
        if (bundle != null){
            pageController = bundle.getParcelable(KEY_WEB_CONTENT);
        }
        if (pageController == null){
            pageController = getActivity().getIntent().getParcelableExtra(KEY_WEB_CONTENT);
        }
        readPageArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Destroys the WebView together with the fragment to release its resources.
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pausing and resuming the WebView with the fragment keeps page timers and media in
            // step with visibility.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }


    /**
     * Answers whichever chooser callback is pending, the array form first. Each callback is set to
     * null after use, so only one answer is sent per request.
     */
    public void onFileChosen(boolean fromCamera, Uri uri) {
        if (fromCamera) {
            uri = cameraUri;
        }

        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(new Uri[]{uri});
            filePathCallback = null;
            return;
        }

        if (fileCallback != null) {
            fileCallback.onReceiveValue(uri);
            fileCallback = null;
        }
    }

    /**
     * On cancel, sends null to any pending callback so the page is released and can ask for a file
     * again.
     */
    private class FileChooserCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain progress_bar, cb_agreement and web_view, and the mode one rows,
        // which initView looks up.
        return R.layout.fragment_simple_web_page;
    }
}
