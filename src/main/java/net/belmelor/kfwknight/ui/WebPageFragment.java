/*
 * Hosts a WebView page configured by a parcelled WebPageController. onCreate reads the controller
 * from the fragment arguments, or else from the activity's intent, and unpacks it into plain
 * fields. bindViews then shows the chat bar, share button and account-cancellation controls as
 * those fields allow, configures the WebView and installs its clients, and onActivityCreated loads
 * the URL. The page's file chooser is served by a dialog that opens the camera or the gallery; the
 * WebView callback waits in a field until a result or a cancel answers and clears it. Cancellation
 * mode requires the agreement box, confirms, then calls the cancel-account API and clears local
 * user data.
 */
package net.belmelor.kfwknight.ui;

import api.ApiRequests;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.umeng.socialize.UMShareAPI;

import java.io.File;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.PrefKeys;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.helper.ChatController;
import net.belmelor.kfwknight.ui.helper.ShareController;
import net.belmelor.kfwknight.ui.helper.WebPageController;
import net.belmelor.kfwknight.ui.interf.OnEnterOrderChatListener;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.DownloadHelper;
import net.belmelor.kfwknight.utils.FileUtils;
import net.belmelor.kfwknight.utils.JsBridge;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.ShareUtils;
import net.belmelor.kfwknight.view.CommonDialog;

public class WebPageFragment extends BaseLayoutFragment {
    public static final String KEY_WEB_CONTENT = "key_web_content";
    private WebPageController webPageController;
    private ShareController shareController;
    private ChatController chatController;
    private ChatController.OnChatClickListener chatClickListener;
    private OnEnterOrderChatListener enterOrderChatListener;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Filled only when chat is enabled and the chat target is not the signed-in user; otherwise
     * they stay null.
     */
    private String chatUserId, chatTitle, chatAvatar;
    private String url;
    private boolean showTitleBar;
    private boolean chatEnabled;
    private boolean shareEnabled;
    /**
     * Taken from the controller's getType(); bindViews checks for 1 to show the cancellation
     * controls and hide chat.
     */
    private int mode; // 1-注销模式
    private CheckBox agreementCheckBox;

    private boolean activityPage = false;
    private TextView titleRightButton;

    /**
     * The capture and pick codes route results in onActivityResult.
     */
    public static final int REQUEST_CODE_CAPTURE = 1;
    public static final int REQUEST_CODE_PICK = 2;
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 3;
    private ValueCallback<Uri> fileCallback;
    /**
     * onShowFileChooser fills the array form and the openFileChooser overloads fill the single
     * form. Whichever is set is answered once and then nulled, so the WebView never gets a second
     * answer for the same request.
     */
    private ValueCallback<Uri[]> fileCallbackMulti;
    /**
     * Set by launchCamera before the camera starts and read back on a successful capture, because
     * the camera writes the image to this URI instead of returning it in the result intent.
     */
    private Uri cameraImageUri;

    /**
     * The controller travels as a Parcelable argument, so it is restored with the fragment when
     * the fragment is recreated; onCreate reads it back under the same key.
     */
    public static WebPageFragment newInstance(WebPageController webContent) {
        WebPageFragment fragment = new WebPageFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_WEB_CONTENT, webContent);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Must run before bindViews, which reads every field set here. With no controller, all the
     * flags stay false, mode stays 0 and url stays null.
     */
    private void parseArguments() {
        if (webPageController == null) {
            return;
        }

        mode = webPageController.getType();
        url = webPageController.getUrl();
        showTitleBar = webPageController.isShowTitleBar();

        chatController = webPageController.getChatController();
        if (chatController != null) {
            chatEnabled = chatController.isShowChat();
            if (chatEnabled) {
                chatUserId = chatController.getToChatUserId();
                // Compares the stored user id, turned into a string, with the chat target.
                // Example: a stored id of 42 and a target of "42" turn chat off, and the title,
                // avatar and listeners are never read.
                if (("" + SharedPrefsUtils.getInt("user_id")).equals(chatUserId)) {
                    chatEnabled = false;
                } else {
                    chatTitle = chatController.getToChatUserName();
                    chatAvatar = chatController.getToChatAvatar();
                    chatClickListener = chatController.getOnChatClickListener();
                    enterOrderChatListener = chatController.getOnEnterOrderChatListener();
                }
            }
        }

        shareController = webPageController.getShareController();
        if (shareController != null) {
            shareEnabled = shareController.isShowShare();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_simple_web_page;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void bindViews(View root) {

        // The share button is the host activity's right menu view, so it is fetched only when the
        // host is NewPageActivity; with any other host titleRightButton stays null. onPageStarted
        // guards its use with the same two checks.
        if (shareEnabled) if (getActivity() instanceof NewPageActivity){
        titleRightButton=((NewPageActivity)getActivity()).rightMenuView;
        titleRightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_share, 0);
        }

        LinearLayout llChat = root.findViewById(R.id.ll_chat);
        progressBar=root.findViewById(R.id.progress_bar);
        agreementCheckBox=root.findViewById(R.id.cb_agreement);
        if (chatEnabled) {
            llChat.setVisibility(View.VISIBLE);
            // The fragment itself is the click listener; onClick tells the views apart by id.
            llChat.setOnClickListener(this);
        } else {
            llChat.setVisibility(View.GONE);
        }
        webView = root.findViewById(R.id.web_view);
        configWebSettings();

        // Attaches the bridge for the first page; shouldOverrideUrlLoading then adds or removes it
        // on each later navigation.
        if (showTitleBar) {
            webView.addJavascriptInterface(new JsBridge(getActivity()), "androidWebApi");
        }
        // Cancellation mode hides the chat bar even if chat was enabled above.
        if (mode==1){
            root.findViewById(R.id.ll_cancel_agreement).setVisibility(View.VISIBLE);
            root.findViewById(R.id.ll_action).setVisibility(View.VISIBLE);
            root.findViewById(R.id.ll_action).setOnClickListener(this);
            root.findViewById(R.id.tv_agreement).setOnClickListener(this);

            llChat.setVisibility(View.GONE);
        }
        setupWebViewClient();
        setupWebChromeClient();
        setupDownloadListener();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chat:
                // A caller-supplied listener replaces the default way of opening chat.
                if (chatClickListener != null) {
                    chatClickListener.onChatClick(getActivity(), webView, chatController);
                }
                else {
                    AppUtils.openChatWithListener(getActivity(), chatUserId, chatTitle, chatAvatar, enterOrderChatListener);
                }
                break;
            case R.id.tv_right_menu:
                share();
                break;
            case R.id.ll_action:
                // Cancellation is refused with a toast until the agreement box is ticked, and
                // confirmLogout asks again before any request is sent.
                if (!agreementCheckBox.isChecked()){
                    ToastHelper.showDefault("请首先阅读注销协议并同意");
                    return;
                }
                confirmLogout();
                break;
            case R.id.tv_agreement:
                // Opens the cancellation agreement, whose address is a path joined to the API
                // host, in a new web page.
                AppUtils.openWebPage(getContext(),"用户注销协议", ApiRequests.prefixHost("/flow/view/user_cancel_agreement"),false);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            // Arguments take priority. The activity's intent is the fallback, so the fragment also
            // works when the activity put the controller in its extras.
            webPageController = argument.getParcelable(KEY_WEB_CONTENT);
        }
        if (webPageController == null) {
            webPageController = getActivity().getIntent().getParcelableExtra(KEY_WEB_CONTENT);
        }
        // Runs in onCreate, before the view is built, so bindViews sees the parsed flags.
        parseArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info("web page load url = " + url);
        // Runs after bindViews, so webView exists by the time the URL is loaded.
        webView.loadUrl(url);
    }

    //账户注销
    private void logout() {
        // Only the success path is handled here. User data and cookies are cleared, the
        // first-splash flag is set false, a logout broadcast is sent, the support channel is
        // disconnected and the activity finishes.
        ApiService.cancelAccount(new BaseResponseCallback<SimpleResultBean>(getContext()) {
            @Override
            protected void onSuccess(SimpleResultBean data, String msg) {
                SharedPrefsUtils.clearUserData();
                SharedPrefsUtils.putBoolean(PrefKeys.FIRST_SPLASH_KEY, false);
                ApiRequests.clearCookie();
                // If the fragment has already detached, only the activity steps are skipped; the
                // data is still cleared and the toast still shows.
                if (getActivity() != null) {
                    getActivity().sendBroadcast(new Intent("net.belmelor.kfwknight.action.user.logout"));
                    AppUtils.disconnectSupportChannel(getActivity());
                    getActivity().finish();
                }
                ToastHelper.show("账户注销成功");
            }
        });

    }

    //显示注销确认
    private void confirmLogout(){
        // logout runs only from the confirm button's listener; the cancel button just closes the
        // dialog.
        DialogUtils.showDialogWithActions(getContext(), "温馨提示", "注销操作不可恢复，确认注销将发起注销申请，是否同意协议并继续？",
                "取消", "确认注销", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                });
    }

    private void share() {
        // Without a share controller there is nothing to share, so a failure toast replaces the
        // share board.
        if (shareController==null) {
            ToastHelper.showDefault("分享失败...");
            return;
        }
        ShareUtils.showShareBoard(getActivity(), shareController.getTitle(), shareController.getContent(),
                shareController.getTargetUrl(), shareController.getImageUrl(), shareController.getImageResId(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. Any key the WebView does not consume this way sets
        // RESULT_OK on the activity before the base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        getActivity().setResult(Activity.RESULT_OK);
        return super.dispatchKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView's native resources once the fragment is gone.
            webView.destroy();
        }
    }

    //webview的一些配置
    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("override load url = " + url);
                // Only http and https URLs are loaded, by the explicit loadUrl below; other
                // schemes return true, so the WebView drops them without further handling.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // The bridge stays only when a title bar is shown and the target is under the
                    // API host. Example: with host H, the URL H/orders keeps it, but
                    // H.other/orders loses it because of the trailing slash in the check.
                    if (showTitleBar && url.startsWith(ApiRequests.getHost() + "/")) {
                        view.addJavascriptInterface(new JsBridge(getActivity()), "androidWebApi");
                    } else {
                        view.removeJavascriptInterface("androidWebApi");
                    }
                    view.loadUrl(url);
                    return false;
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                String url = sslError.getUrl();
                Logger.info("onReceivedSslError url " + url);
                // Without a URL the error is cancelled; otherwise only URLs starting with one
                // fixed prefix proceed, and every other SSL error is cancelled.
                if (null == url) {
                    sslErrorHandler.cancel();
                    return;
                }
                if (url.startsWith("http://api.dispatch.example")) {
                    sslErrorHandler.proceed();
                } else {
                    sslErrorHandler.cancel();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Logger.error("request" + request);
                Logger.error("errorResponse" + errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.error("errorCode = " + errorCode);
                Logger.error("des = " + description);
                Logger.error("failingUrl = " + failingUrl);
                String message;
                // Each listed WebView error code gets its own short message and every other code a
                // generic one. The message replaces the page content as UTF-8 HTML.
                switch (errorCode) {
                    case ERROR_BAD_URL:
                        message = "这个链接有点问题...";
                        break;
                    case ERROR_TIMEOUT:
                        message = "连接超时...";
                        break;
                    case ERROR_CONNECT:
                        message = "连接失败...";
                        break;
                    case ERROR_UNSUPPORTED_SCHEME:
                        message = "网页无法打开...";
                        break;
                    default:
                        message = "网络出了点问题...";
                        break;
                }
                webView.loadData(message, "text/html;charset=UTF-8", null);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.log("H5连接是"+url);
                // With sharing on under NewPageActivity, the share button shows only on the corps
                // home page and is hidden on every other page. indexOf matches the host path
                // anywhere in the URL, not only at the start.
                if (shareEnabled) if (getActivity() instanceof NewPageActivity) {
                    if (url.indexOf(ApiRequests.getHost() + "/corps/view/corps_home") != -1) {
                        activityPage = true;
                        titleRightButton.setVisibility(View.VISIBLE);
                    } else {
                        activityPage = false;
                        titleRightButton.setVisibility(View.GONE);
                    }

                }
                // This check only ever sets the flag. With sharing off, nothing in this method
                // sets activityPage back to false once it is true.
                if (url.indexOf(ApiRequests.getHost() + "/activity/") != -1) {
                    activityPage = true;
                }
                progressBar.setVisibility(View.VISIBLE);
                // The maximum of 100 is the value onProgressChanged compares against to hide the
                // bar.
                progressBar.setMax(100);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Unless the controller fixes the title, the page title becomes the host's
                // subtitle. onReceivedTitle does the same when the title arrives before the page
                // finishes, and an empty title leaves the subtitle unchanged.
                if (webPageController != null && !webPageController.isTitleFixed()) if (getActivity() instanceof NewPageActivity) {
                    String title = view.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        ((NewPageActivity) getActivity()).setSubtitleText(title);
                    }
                }
            }
        });
    }

    //配置webview
    @android.annotation.SuppressLint("SetJavaScriptEnabled")
    private void configWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        if (getActivity() != null) {
            webSettings.setGeolocationDatabasePath(getActivity().getFilesDir().getPath());
        }
        webSettings.setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAllowFileAccess(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at the maximum and reappears at 0. Values below a tenth of the
                // maximum are raised to that tenth so the bar never looks empty: with a maximum of
                // 100, a progress of 0 or 3 shows as 10.
                if (newProgress == progressBar.getMax()) {
                    progressBar.setVisibility(View.GONE);
                } else if (newProgress == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (newProgress < progressBar.getMax() / 10) {
                    newProgress = progressBar.getMax() / 10;
                }
                progressBar.setProgress(newProgress);  // 更新进度条
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Logger.debug("received web title = " + title);
                LogUtils.log("webview的标题是"+title);
                if (webPageController != null && !webPageController.isTitleFixed()) if (getActivity() instanceof NewPageActivity) {

                    if (!TextUtils.isEmpty(title)) {
                        ((NewPageActivity) getActivity()).setSubtitleText(title);
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils.log("弹框内容是"+message);
                // The page's alert becomes a CommonDialog whose button dismisses it. The key
                // listener swallows every key, including back, and result.confirm() is called at
                // once, so the page's script continues without waiting for the dialog.
                CommonDialog dialog = new CommonDialog(view.getContext(), R.style.dialog, message,
                        (dialog1, arg1) -> dialog1.dismiss());
                dialog.setOnKeyListener((dialog1, keyCode, event) -> true);
                dialog.setTitle("提示");
                dialog.show();
                result.confirm();
                return true; // 返回true可以屏蔽原生dialog的显示
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The user's answer goes to the callback. Allow passes retain=true, so the WebView
                // remembers it for that origin; deny is not retained, so the page can ask again.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                Logger.debug("onGeolocationPermissionsHidePrompt origin = " + origin + ", callback = " + callback);
                DialogUtils.showActionDialog(getActivity(), "定位提示", "是否允许该页面请求位置信息？", false,
                        "不允许", view -> callback.invoke(origin, false, false),
                        "允许", view -> callback.invoke(origin, true, true));
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the callback will be answered later.
                // onFileChosen or ChooserCancelListener must answer it, or the page cannot open
                // another chooser.
                fileCallbackMulti = filePathCallback;
                showPickerDialog();
                return true;
            }

            // These overloads carry no @Override because WebChromeClient's public API does not
            // declare them; they store the single-URI callback and open the same picker.
            public void openFileChooser(ValueCallback<Uri> callback) {
                fileCallback = callback;
                showPickerDialog();
            }

            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                fileCallback = callback;
                showPickerDialog();
            }

        });
    }

    private void setupDownloadListener() {
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, length) -> handleDownload(url, userAgent, contentDisposition, mimetype, length));
    }

    private static void handleDownload(String url, String userAgent, String contentDisposition, String mimetype, long length) {
        Logger.debug(String.format("onDownloadStart url = %s , userAgent = %s , contentDisposition = %s , mimeType = %s , length = %s", url, userAgent, contentDisposition, mimetype, "" + length));
        // guessFileName builds a name from the Content-Disposition header, then the MIME type and
        // URL. That name is passed on to the download.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        Logger.debug("fileName = " + fileName);
        DownloadHelper.downloadFile(url, fileName, mimetype);
    }

    // 当文件选择完成后，将选择的文件或相机拍摄图片路径传回给webView
    public void onFileChosen(boolean useCameraImage, Uri data) {
        // For a camera result the URI comes from cameraImageUri and data is ignored. When both
        // callbacks are pending, only the array form is answered.
        Uri uri;
        if (useCameraImage) {
            uri = cameraImageUri;
        } else {
            uri = data;
        }
        if (fileCallbackMulti != null) {
            fileCallbackMulti.onReceiveValue(new Uri[]{uri});
            fileCallbackMulti = null;

        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(uri);
            fileCallback = null;
        } else {
            // Reached when no callback is pending, for example when a result arrives after a
            // cancel has already cleared them.
            ToastHelper.showDefault("无法获取数据");
        }
    }

    public void showPickerDialog() {
        // 弹出对话框提示用户是要相册还是拍照
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setOnCancelListener(new ChooserCancelListener());
        builder.setTitle("选择");
        // Item 0 is treated as the camera and any other item as the gallery, so R.array.options
        // must list the camera first.
        builder.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                getActivity(),
                                new String[]{Manifest.permission.CAMERA},
                                REQUEST_CODE_CAMERA_PERMISSION
                        );
                        // Nothing takes the camera up once allowed, so the page's chooser is answered
                        // now and the courier taps it again.
                        new ChooserCancelListener().onCancel(dialog);
                    } else {
                        launchCamera();
                    }

                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The gallery is started from the activity, so its result goes to the
                    // activity's onActivityResult. launchCamera starts from the fragment, so its
                    // result reaches this fragment's onActivityResult directly.
                    getActivity().startActivityForResult(intent, REQUEST_CODE_PICK);
                }
            }
        });
        builder.show();
    }

    private static Uri createCameraImageUri() {
        File file = FileUtils.createImageFile(KfwApplication.getApp());
        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        return FileProvider.getUriForFile(KfwApplication.getApp(), KfwApplication.getApp().getPackageName() + ".fileprovider", file);
    }

    public void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A fresh file and URI are made on every launch, so a new capture never overwrites the
        // previous one.
        cameraImageUri = createCameraImageUri();
        Log.d("MainActivity", "fileUri=" + cameraImageUri);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(cameraIntent, REQUEST_CODE_CAPTURE);
    }

    /**
     * Answers whichever chooser callback is pending with null, which the WebView takes as no file
     * chosen, then clears it so the page can open the chooser again. Callers pass null as the
     * dialog when no dialog is involved.
     */
    private class ChooserCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            if (fileCallbackMulti != null) {
                fileCallbackMulti.onReceiveValue(null);
                fileCallbackMulti = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture that does not return RESULT_OK, or a pick with no data or no URI, answers the
        // page with null so its chooser is not left waiting.
        if (requestCode == REQUEST_CODE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                onFileChosen(true, null);
            } else {
                new ChooserCancelListener().onCancel(null);
            }
        } else if (requestCode == REQUEST_CODE_PICK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    onFileChosen(false, uri);
                } else {
                    ToastHelper.showDefault("获取数据为空");
                    new ChooserCancelListener().onCancel(null);
                }
            } else {
                new ChooserCancelListener().onCancel(null);
            }
        }
        // Every result, whatever its request code, is also passed to UMShareAPI so share flows
        // started from this page can complete.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
