/*
 * Shows a courier's profile page in a WebView and adds native back, share and chat controls around
 * it. onCreate reads a ChatController from the host activity's intent, builds the page URL from
 * its target id and decides whether chat is offered. onActivityCreated then loads that URL into
 * the WebView set up in onInitView. The first share tap fetches courier info through
 * mJsonListener, and onSuccess turns the response into a ShareController that later taps reuse.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.umeng.socialize.UMShareAPI;

import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CourierInfoBean;
import net.belmelor.kfwknight.bean.CourierSkillBean;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.base.BaseWithJsonListenerFragment;
import net.belmelor.kfwknight.ui.helper.ChatController;
import net.belmelor.kfwknight.ui.helper.ShareController;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.ShareUtils;
import net.belmelor.kfwknight.utils.JsBridge;

/**
 * 描述：个人主页Web页面
 */
public class CourierWebPageFragment extends BaseWithJsonListenerFragment<CourierInfoBean> {
    public static final String TITLE = "服务主页";
    public static final String KEY_CHAT_CONTROLLER = "key_chat_controller";

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * False when there is no ChatController or when the courier shown is the logged-in user, so
     * nobody is offered a chat with themselves.
     */
    private boolean isShowChat;
    /**
     * Stays null when the intent carries no ChatController, which onActivityCreated turns into the
     * error text.
     */
    private String url;
    private ChatController chatController;
    private ChatController.OnChatClickListener onChatClickListener;
    /**
     * Null until the first courier-info response arrives, which is how onClick tells whether share
     * data still has to be fetched.
     */
    private ShareController shareController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatController = getActivity().getIntent().getParcelableExtra(KEY_CHAT_CONTROLLER);
        if (chatController != null) {
            url = NetHelper.getHostUrl() + "/flow/view/courier_home?courier_id=" + chatController.getToChatUserId();
            onChatClickListener = chatController.getOnChatClickListener();
            isShowChat = chatController.isShowChat();
            // The stored int id is turned into a string before comparing; for example user_id 42
            // becomes "42", and if the target id is also "42" the chat bar is hidden.
            if (isShowChat && ((PrefUtil.getInt("user_id") + "").equals(chatController.getToChatUserId()))) {
                isShowChat = false;
            }
        } else {
            isShowChat = false;
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_courier_page_web;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void onInitView(View rootView) {
        webView = (WebView) rootView.findViewById(R.id.web_view);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.iv_share).setOnClickListener(this);
        LinearLayout ll_chat = (LinearLayout) rootView.findViewById(R.id.ll_chat);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        if (isShowChat) {
            ll_chat.setVisibility(View.VISIBLE);
            ll_chat.setOnClickListener(this);
        } else {
            ll_chat.setVisibility(View.GONE);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from following links itself, so the visible
                // page stays on the loaded profile.
                return true;
            }

            //加载错误,这里处理网络错误的问题
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.e("errorCode = " + errorCode);
                Logger.e("des = " + description);
                Logger.e("failingUrl = " + failingUrl);
                // Only a failed host lookup replaces the page with the network message; every
                // other error code is just logged.
                switch (errorCode) {
                    case ERROR_HOST_LOOKUP:
                        webView.loadData("网络出了点问题...", "text/html;charset=UTF-8", null);
                        break;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                // The max is fixed at 100 because WebChromeClient reports progress from 0 to 100,
                // so the check in onProgressChanged can compare against it.
                progressBar.setMax(100);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == progressBar.getMax()) {
                    progressBar.setVisibility(View.GONE);
                } else if (newProgress == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Page scripts reach JsBridge under the name "androidWebApi"; the interface only
        // applies to pages loaded after this call, so it must come before loadUrl.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "androidWebApi");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on webView having been assigned in onInitView before this callback runs.
        if (TextUtils.isEmpty(url)) {
            webView.loadData("网络出了点问题...", "text/html;charset=UTF-8", null);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_share:
                if (chatController != null) {
                    if (shareController == null) {//分享功能未初始化
                        try {
                            // The id is sent to the API as an int; a non-numeric id throws here,
                            // the trace is printed and the tap does nothing. Each tap before a
                            // response arrives sends another request.
                            int user_id = Integer.parseInt(chatController.getToChatUserId());
                            NetApi.getCourierInfo(user_id, mJsonListener);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showShareDialog();
                    }
                }
                break;
            case R.id.ll_chat:
                // A listener supplied by the caller takes priority; the default FdUtils.chat path
                // is used only when none was given.
                if (onChatClickListener != null) {
                    onChatClickListener.onChatClick(getActivity(), webView, chatController);
                } else if (chatController != null) {
                    FdUtils.chat(getActivity(),
                            chatController.getToChatUserId() + "",
                            chatController.getToChatUserName(),
                            chatController.getOnEnterOrderChatListener());
                }
                break;
        }
    }

    private void showShareDialog() {
        // Guarded because this is also reached from onSuccess, and a response with no data never
        // creates the controller.
        if (shareController != null) {
            ShareUtils.showShareBoard(getActivity(),
                    shareController.getTitle(),
                    shareController.getContent(),
                    shareController.getTargetUrl(),
                    shareController.getImageUrl(),
                    shareController.getImageResId(),
                    null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish a share flow started from the
        // share board.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and only leaves the screen once there is
        // no page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getHttpTaskName() {
        // Label for the courier-info request made through mJsonListener.
        return "获取骑士信息";
    }

    @Override
    protected void onSuccess(CourierInfoBean response, String rawJsonResponse) {
        CourierInfoBean.DataEntity data = response.getData();
        if (data != null) {
            String shareContent;
            shareContent = data.getAbout();
            // The share text falls back in order: the courier's about text, then a sentence built
            // from the skill titles, then a fixed generic line.
            if (TextUtils.isEmpty(shareContent)) {
                List<CourierSkillBean> skills = data.getSkills();
                if (skills != null && skills.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    int size = skills.size();
                    for (int i = 0; i < size; i++) {
                        sb.append(skills.get(i).getTitle());
                        // A comma goes between titles but not after the last one, so skills A, B
                        // and C give "A,B,C".
                        if (i != size - 1) {
                            sb.append(",");
                        }
                    }
                    shareContent = "我加入快服务骑士团啦，我可以为大家提供" + sb.toString() + "服务，欢迎大家选我！";
                } else {
                    shareContent = "我在快服务，我能帮助你！";
                }
            }
            shareController = new ShareController(true);
            shareController.setTitle(FdUtils.nonNullString(data.getNickname(), data.getName()) + "的微名片，请收藏！");
            shareController.setContent(shareContent);
            // The shared link is the same profile URL this fragment loaded.
            shareController.setTargetUrl(url);
            shareController.setImageUrl(data.getHead_portrait_url());
            shareController.setImageResId(R.drawable.morentouxiang);
            // Opens the board right away, so the first tap that triggered the request still ends
            // with the share dialog.
            showShareDialog();
        }
    }

    @Override
    protected Class<CourierInfoBean> setResponseClass() {
        // Tells the base listener which class to parse the courier-info JSON into before onSuccess
        // is called.
        return CourierInfoBean.class;
    }
}
