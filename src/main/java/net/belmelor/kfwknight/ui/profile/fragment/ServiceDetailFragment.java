/*
 * Shows a service's detail page in a WebView, built from the service id and ChatController passed
 * in the launching activity's intent. onCreate reads the extras, builds the page URL on
 * ApiRequests' host and decides whether the chat row may show (never for the user's own service).
 * onActivityCreated sets up and loads the WebView, then requests the service detail.
 * onRequestSuccess reveals the chat row and builds the ShareController. A share tap before that
 * response sets shareOnReady, so the share board opens once the data arrives. The back key steps
 * through WebView history before leaving.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.umeng.socialize.UMShareAPI;

import java.util.List;

import api.ApiRequests;
import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GetServiceDetailBean;
import net.belmelor.kfwknight.bean.UserServiceBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseNetFragment;
import net.belmelor.kfwknight.ui.helper.ChatController;
import net.belmelor.kfwknight.ui.helper.ShareController;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.JsBridge;
import net.belmelor.kfwknight.utils.ShareUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

/**
 * H5服务详情
 */
public class ServiceDetailFragment extends BaseNetFragment<GetServiceDetailBean> {

    public static final String TITLE = "服务详情";
    /**
     * Intent extra holding the int service id; it defaults to 0 when absent.
     */
    public static final String EXTRA_SERVICE_ID = "key_service_id";
    /**
     * Intent extra holding a Parcelable ChatController; without it the page is not loaded and no
     * detail is requested.
     */
    public static final String EXTRA_CHAT_CONTROLLER = "key_chat_controller";
    private WebView webView;
    private ProgressBar progressBar;
    private LinearLayout chatLayout;
    private ShareController shareController;
    private ChatController chatController;
    private ChatController.OnChatClickListener chatClickListener;
    /**
     * Stays null when no ChatController was passed, which makes initView show the error text
     * instead.
     */
    private String serviceUrl;
    private int serviceId;
    private String ownerUserId;
    private boolean chatEnabled;
    /**
     * Set by a share tap before shareController exists, so onRequestSuccess opens the share board
     * once it is built.
     */
    private boolean shareOnReady;

    private void shareService() {
        // shareController is only created in onRequestSuccess, so this does nothing until the
        // detail has loaded.
        if (shareController == null) return;
        ShareUtils.showShareBoard(getActivity(), shareController.getTitle(), shareController
                .getContent(), shareController.getTargetUrl(), shareController.getImageUrl(),
                shareController.getImageResId(), null);
    }

    @Override
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history to return to; otherwise the base
        // class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.dispatchKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_courier_page_web;
    }

    @Override
    protected void bindViews(View view) {
        // The activity's right menu view gets the share icon; its tv_right_menu clicks are handled
        // in onClick.
        if (getActivity() instanceof NewPageActivity) {
            ((NewPageActivity) getActivity()).rightMenuView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                    .btn_share, 0);
        }
        webView = (WebView) view.findViewById(R.id.web_view);
        chatLayout = (LinearLayout) view.findViewById(R.id.ll_chat);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // The layout's own back and share icons are hidden; sharing goes through the right menu
        // instead.
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        view.findViewById(R.id.iv_share).setVisibility(View.GONE);
    }

    @Override
    protected String getTaskName() {
        return "获取服务详情";
    }

    @Override
    protected Class<GetServiceDetailBean> getResponseClass() {
        return GetServiceDetailBean.class;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initView() {
        // Chat stays hidden until onRequestSuccess decides from chatEnabled.
        chatLayout.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap
                    favicon) {
                progressBar.setVisibility(View.VISIBLE);
                // Matches WebChromeClient progress, which runs from 0 to 100.
                progressBar.setMax(100);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The "androidWebApi" bridge is exposed only to URLs beginning with the API host
                // followed by "/"; any other URL has it removed before loading.
                if (url.startsWith(ApiRequests.getHost() + "/")) {
                    view.addJavascriptInterface(new JsBridge(getActivity()), "androidWebApi");
                } else {
                    view.removeJavascriptInterface("androidWebApi");
                }
                // The URL is loaded here and true is returned, so the WebView does not load it a
                // second time.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                    failingUrl) {
                Logger.log("errorCode = " + errorCode);
                Logger.log("des = " + description);
                Logger.log("failingUrl = " + failingUrl);
                // Only a host-lookup failure replaces the page with the error text; other errors
                // are just logged.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    // 加载错误提示页面
                    webView.loadData("网络出了点问题...", "text/html;charset=UTF-8", null);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at full progress and shows again when a new load reports 0.
                if (newProgress == progressBar.getMax()) {
                    progressBar.setVisibility(View.GONE);
                } else if (newProgress == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);

        // Added for the first load, since loadUrl(serviceUrl) below does not pass through
        // shouldOverrideUrlLoading.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "androidWebApi");


        // Empty when onCreate found no ChatController.
        if (TextUtils.isEmpty(serviceUrl)) {
            webView.loadData("网络出了点问题...", "text/html;charset=UTF-8", null);
        } else {
            // 加载需要显示的网页
            webView.loadUrl(serviceUrl);
        }
    }

    protected void requestServiceDetail() {
        // ownerUserId is only set when a ChatController exists; parseInt then requires it to be a
        // numeric string.
        if (chatController == null) {
            return;
        }
        ApiService.getServicersDetail(Integer.parseInt(ownerUserId), serviceId, httpTask);
    }

    @Override
    protected void onRequestSuccess(GetServiceDetailBean response, String msg) {
        GetServiceDetailBean.DataEntity data = response.getData();
        // Null data leaves the chat row hidden and shareController null, so a pending share never
        // opens.
        if (data == null) return;
        UserServiceBean service = data.getData();
        if (chatEnabled) {
            chatLayout.setVisibility(View.VISIBLE);
            chatLayout.setOnClickListener(this);
        } else {
            chatLayout.setVisibility(View.GONE);
        }
        shareController = new ShareController();
        shareController.setTargetUrl(serviceUrl);
        // The title joins the owner's chat name, a fixed text, the service title and a closing
        // phrase.
        shareController.setTitle(chatController.getToChatUserName() + "的服务-" + service.getTitle() + "，请收藏");
        shareController.setContent(service.getDesc());
        List<String> pics = service.getPics();
        // The first picture becomes the share image when the list is non-empty; the app icon
        // resource is always set as well.
        if (pics != null && pics.size() > 0) {
            shareController.setImageUrl(pics.get(0));
        }
        shareController.setImageResId(R.drawable.icon);
        // Completes a share that was tapped before the response arrived.
        if (shareOnReady) {
            shareService();
        }
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first so the page starts loading while the detail request is in flight.
        initView();
        requestServiceDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share SDK receives the outcome of its
        // share screens.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chat:
                // A listener supplied by the ChatController takes precedence; otherwise the
                // default chat screen opens with the controller's order listener.
                if (chatClickListener != null) {
                    chatClickListener.onChatClick(getActivity(), webView, chatController);
                } else if (chatController != null) {
                    // Appending "" turns the user id into the String the call takes.
                    AppUtils.openChatWithOrderListener(getActivity(), chatController.getToChatUserId() +
                                    "", chatController.getToChatUserName(),
                            chatController.getOnEnterOrderChatListener());
                }
                break;
            case R.id.tv_right_menu:
                // Without a ChatController no detail is requested, so a share could never complete
                // and the tap is ignored.
                if (chatController == null) {
                    return;
                }
                if (shareController == null) {
                    shareOnReady = true;
                } else {
                    shareService();
                }
                break;
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // 0 is used when the extra is missing and goes into both the page URL and the detail
        // request.
        serviceId = intent.getIntExtra(EXTRA_SERVICE_ID, 0);
        chatController = intent.getParcelableExtra(EXTRA_CHAT_CONTROLLER);
        if (chatController != null) {
            ownerUserId = chatController.getToChatUserId();
            // Both %s slots take strings, for example user "12" and service 5 give
            // "…/serviceDetail?user_id=12&service_id=5".
            serviceUrl = String.format(ApiRequests.getHost() + "/flow/view/serviceDetail?user_id=%s&service_id=%s", ownerUserId
                    + "", serviceId);
            chatClickListener = chatController.getOnChatClickListener();
            chatEnabled = chatController.isShowChat();
            if (chatEnabled) {
                // 查看自己的服务时不显示聊天入口
                if ((SharedPrefsUtils.getInt("user_id") + "").equals(ownerUserId)) {
                    chatEnabled = false;
                }
            }
        } else {
            chatEnabled = false;
        }
    }

}
