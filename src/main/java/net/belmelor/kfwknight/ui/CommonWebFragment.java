/*
 * Shows a WebView page described by a WebPageController, taken from the fragment arguments or,
 * failing that, from the host activity's intent. onCreate copies the controller's URL, JS flag,
 * chat and share settings into fields. onInitView then builds the chat bar, share menu, WebView
 * settings and clients, and onActivityCreated loads the URL into the view. While pages load, the
 * clients switch the JS bridge on or off, show a share icon only on the corps home page, replace
 * failed pages with short error text, and push page titles to a NewPageActivity host. Back presses
 * walk the WebView history before leaving the screen.
 */
package net.belmelor.kfwknight.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.helper.ChatController;
import net.belmelor.kfwknight.ui.helper.ShareController;
import net.belmelor.kfwknight.ui.helper.WebPageController;
import net.belmelor.kfwknight.ui.interf.OnEnterOrderChatListener;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.DownloadUtil;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.JsBridge;
import net.belmelor.kfwknight.utils.ShareUtils;
import net.belmelor.kfwknight.view.CommonDialog;

public class CommonWebFragment extends BaseFragment {
    /**
     * The same key is read from the fragment arguments and from the activity intent extra in
     * onCreate.
     */
    public static final String KEY_WEB_CONTENT = "key_web_content";
    private WebView webView;
    private ProgressBar progressBar;
    private WebPageController webController;
    /**
     * Static, so it is shared by every instance; when true, onReceivedSslError lets every
     * certificate error through.
     */
    private static boolean trustAllSslWebsite;
    private String url;
    private boolean isNeedJs;
    private boolean isShowChat;
    private ChatController chatController;
    private String toChatUserId;
    private String toChatUserName;
    private String avatar;
    private ChatController.OnChatClickListener onChatClickListener;
    private OnEnterOrderChatListener onEnterOrderChatListener;
    private boolean isShowShare;
    private ShareController shareController;
    private TextView tv_right_menu;
    /**
     * Set in onPageStarted while the loaded URL is the corps home page; onInterceptActivityClick
     * then skips WebView history so the title-bar back button leaves the screen.
     */
    private boolean isHomeWeb = false;

    public static CommonWebFragment newInstance(WebPageController webContent) {
        CommonWebFragment fragment = new CommonWebFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_WEB_CONTENT, webContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            webController = bundle.getParcelable(KEY_WEB_CONTENT);
        }
        // If neither source supplies a controller, resolveWebContent leaves every field at its
        // default and url stays null.
        if (webController == null) {
            webController = getActivity().getIntent().getParcelableExtra(KEY_WEB_CONTENT);
        }
        resolveWebContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // Reloads on every resume, including the first; with LOAD_NO_CACHE the page is fetched
            // again each time the screen returns to the front.
            webView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Must run before onInitView, because the isShowShare, isShowChat and isNeedJs flags set here
     * decide which views and bridge get created.
     */
    private void resolveWebContent() {
        if (webController != null) {
            url = webController.getUrl();
            isNeedJs = webController.isNeedJs();

            chatController = webController.getChatController();
            if (chatController != null) {
                isShowChat = chatController.isShowChat();
                if (isShowChat) {
                    toChatUserId = chatController.getToChatUserId();
                    // 暂时只判断id，不判断name
                    if (("" + PrefUtil.getInt("user_id")).equals(toChatUserId)) {
                        isShowChat = false;
                    } else {
                        toChatUserName = chatController.getToChatUserName();
                        avatar = chatController.getToChatAvatar();
                        onChatClickListener = chatController.getOnChatClickListener();
                        onEnterOrderChatListener = chatController.getOnEnterOrderChatListener();
                    }
                }
            }
            shareController = webController.getShareController();
            if (shareController != null) {
                isShowShare = shareController.isShowShare();
            }
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_simple_web_page;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onInitView(View rootView) {

        // The share icon goes on the host activity's right menu view only when the host is a
        // NewPageActivity; otherwise tv_right_menu stays null.
        if (isShowShare) {
            if (getActivity() instanceof NewPageActivity) {
                tv_right_menu = ((NewPageActivity) getActivity()).rightMenuView;
                tv_right_menu.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.btn_share,0);
            }
        }
        LinearLayout ll_chat = (LinearLayout) rootView.findViewById(R.id.ll_chat);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        if (isShowChat) {
            ll_chat.setVisibility(View.VISIBLE);
            ll_chat.setOnClickListener(this);
        } else {
            ll_chat.setVisibility(View.GONE);
        }

        webView = (WebView) rootView.findViewById(R.id.web_view);
        setWebViewSettings();
        if (isNeedJs) {
            // The bridge is exposed to page scripts as "androidWebApi"; shouldOverrideUrlLoading
            // later adds or removes it for each navigated URL.
            webView.addJavascriptInterface(new JsBridge(getActivity()), "androidWebApi");
        }
        setWebViewClient();
        setWebChromeClient();
        setDownLoadListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.i("web page load url = " + url);
        // Loaded here rather than in onInitView, so the view, settings and clients are all in
        // place before the first request.
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSettings() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);//打开js支持
        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setBlockNetworkImage(false); // 解决图片不显示

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_ALWAYS_ALLOW lets an HTTPS page load HTTP resources; the setting only
            // exists from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // android 5.0及以上才有这个api
        }

        webSettings.setGeolocationDatabasePath(getActivity().getFilesDir().getPath());// 设置定位的持久化路径
        webSettings.setDomStorageEnabled(true);//打开localStorage支持

        //硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hardware layer on KitKat and later, software layer before that.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        // Together with the reload in onResume, this means pages are never served from the WebView
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        webSettings.setDatabaseEnabled(true);   //开启 database storage API功能
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setSupportZoom(false);     //不支持缩放
        webSettings.setBuiltInZoomControls(false);
        // 设置js可以直接打开窗口,如window.open()
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void setDownLoadListener() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                        long contentLength) {
                Logger.d(String.format("onDownloadStart url = %s , userAgent = %s , contentDisposition = %s , mimeType = %s , length = %s"
                        , url, userAgent, contentDisposition, mimeType, "" + contentLength));
                // guessFileName builds a name from the URL, Content-Disposition and MIME type; the
                // download itself is handed to DownloadUtil.
                String fileName = URLUtil.guessFileName(url, contentDisposition,
                        mimeType);
                Logger.d("fileName = " + fileName);
                DownloadUtil.download(url, fileName, mimeType);
            }
        });

    }

    //设置加载进度
    private void setWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At full progress the bar is hidden, and at 0 it is shown again. Any smaller
                // value is raised to a tenth of max: with the max of 100 set in onPageStarted, a
                // progress of 3 is drawn as 10.
                if (newProgress == progressBar.getMax()) {
                    progressBar.setVisibility(View.GONE);
                } else if (newProgress == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (newProgress < progressBar.getMax() / 10) {
                    newProgress = progressBar.getMax() / 10;
                }
                progressBar.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.d("弹框内容是" + message.toString());

                // The alert is shown in a CommonDialog whose key listener consumes every key, back
                // included, so only the button closes it. result.confirm() is called at once, so
                // the page script carries on while the dialog is still open, and returning true
                // tells WebView the alert was handled.
                CommonDialog dialog = new CommonDialog(view.getContext(), R.style.dialog, message, new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
                dialog.setTitle("提示");
                dialog.show();
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Logger.d("received web title = " + title);

                LogUtil.d("webview的标题是" + title);
                // Titles reach the activity only if the controller allows overriding, the host is
                // a NewPageActivity and the title is not empty; onPageFinished applies the same
                // test.
                if (webController != null && !webController.isNotOverrideTitle() && getActivity() instanceof NewPageActivity && !TextUtils.isEmpty(title)) {
                    ((NewPageActivity) getActivity()).setTitleText(title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                Logger.d("onGeolocationPermissionsHidePrompt origin = " + origin + ", callback = " + callback);

                // The dialog is not cancelable. Deny answers with retain false, while allow
                // answers with retain true, so WebView remembers a grant for that origin but asks
                // again after a denial.
                DialogHelper.showWarningDialog(getActivity(), "定位提示", "是否允许该页面请求位置信息？", false,
                        "不允许", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                callback.invoke(origin, false, false);
                            }
                        },
                        "允许", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.invoke(origin, true, true);
                            }
                        });


            }

            // For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                Logger.d("onShowFileChooser");
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

        });
    }

    private void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            /**
             * 如果该方法返回值为true，则当前webview不处理这个链接，如果为false则当前webview处理
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("override load url = " + url);
                // The bridge stays only on URLs under the app's own host followed by "/"; any
                // other URL has it removed before loading.
                if (isNeedJs && url.startsWith(NetHelper.getHostUrl() + "/")) {
                    view.addJavascriptInterface(new JsBridge(getActivity()), "androidWebApi");
                } else {
                    view.removeJavascriptInterface("androidWebApi");
                }

                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // With a non-empty URL and no hit-test result, the URL is loaded into this same
                // view and reported as handled; in every other case the default implementation
                // decides.
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    return true;
                } else {
                    WebBackForwardList mWebBackForwardList = view.copyBackForwardList();
                    int size = mWebBackForwardList.getSize();
                    for (int i = 0; i < size; i++) {
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.e("errorCode = " + errorCode);
                Logger.e("des = " + description);
                Logger.e("failingUrl = " + failingUrl);

                String data;
                // Each known error code picks a short message, and unknown codes share the
                // host-lookup text; the message replaces the page as inline HTML.
                switch (errorCode) {
                    case ERROR_BAD_URL://链接格式错误
                        data = "这个链接有点问题...";
                        break;
                    case ERROR_HOST_LOOKUP://域名解析失败
                        data = "网络出了点问题...";
                        break;
                    case ERROR_CONNECT://连接
                        data = "连接失败...";
                        break;
                    case ERROR_TIMEOUT://连接超时
                        data = "连接超时...";
                        break;
                    default:
                        data = "网络出了点问题...";
                        break;
                }
                webView.loadData(data, "text/html;charset=UTF-8", null);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Logger.e("request" + request);
                Logger.e("errorResponse" + errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // With the static flag off, only errors whose URL starts with the fixed API prefix
                // proceed; all others are cancelled, which stops that load.
                if (trustAllSslWebsite) {
                    handler.proceed();
                } else {
                    String url = error.getUrl();
                    Logger.i("onReceivedSslError url " + url);
                    if (url != null && url.startsWith("http://api.courier-service.example")) {
                        handler.proceed();
                    } else {
                        handler.cancel();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses view.getTitle() after load, which covers pages whose title did not arrive
                // through onReceivedTitle.
                if (webController != null && !webController.isNotOverrideTitle() && getActivity() instanceof NewPageActivity && !TextUtils.isEmpty(view.getTitle())) {
                    ((NewPageActivity) getActivity()).setTitleText(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d("H5连接是" + url);
                // Uses the same isShowShare and NewPageActivity test as onInitView, so
                // tv_right_menu is set whenever it is used here; the share icon shows only on URLs
                // containing the corps home path.
                if(isShowShare&&getActivity() instanceof NewPageActivity ){
                    if(url.indexOf(NetHelper.getHostUrl() + "/corps/view/corps_home")!=-1){
                        isHomeWeb = true;
                        tv_right_menu.setVisibility(View.VISIBLE);
                    }else{
                        isHomeWeb = false;
                        tv_right_menu.setVisibility(View.GONE);
                    }
                }
                progressBar.setVisibility(View.VISIBLE);
                // The max is set to 100 on every page start, and onProgressChanged compares
                // against it.
                progressBar.setMax(100);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chat:
                // A custom chat listener from the controller takes priority; without one,
                // FdUtils.chat opens a chat with the stored target id, name and avatar.
                if (onChatClickListener != null) {
                    onChatClickListener.onChatClick(getActivity(), webView, chatController);
                } else {
                    FdUtils.chat(getActivity(), toChatUserId, toChatUserName, avatar, onEnterOrderChatListener);
                }
                break;
            case R.id.tv_right_menu:
                showShareDialog();
                break;
        }
    }

    @Override
    public boolean onInterceptActivityClick(View v) {
        // The title-bar back button goes back in WebView history unless there is none or the page
        // is the corps home page. In those cases RESULT_OK is set and the click passes on to the
        // base class.
        if(v.getId()==R.id.tv_back){
            if (webView != null && webView.canGoBack()&&!isHomeWeb) {
                webView.goBack();
                return true;
            } else {
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
        return super.onInterceptActivityClick(v);
    }


    private void showShareDialog() {
        // Share data comes only from the controller, so without one the user just sees a failure
        // tip.
        if (shareController == null) {
            Tips.tipShort("分享失败...");
            return;
        }
        ShareUtils.showShareBoard(getActivity(), shareController.getTitle(), shareController.getContent(), shareController.getTargetUrl(), shareController.getImageUrl(), shareController.getImageResId(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so that share flows launched from showShareDialog can
        // finish.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the title-bar back button, the hardware back key does not check isHomeWeb, so it
        // still walks history on the corps home page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            return super.onKeyDown(keyCode, event);
        }
    }


}
