/*
 * Shows a courier's home page in a WebView and adds back, share and chat buttons. onCreate reads a
 * ChatController from the activity's intent. From it, onCreate builds homeUrl from the API host
 * and the target user id, and decides whether the chat button shows. bindViews wires the views and
 * the WebView clients, and onActivityCreated loads the page. The first share tap fetches the
 * courier profile through httpTask. onRequestSuccess then builds and caches a ShareController and
 * opens the share board, and later taps reuse that cache.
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
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.umeng.socialize.UMShareAPI;

import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CourierInfoBean;
import net.belmelor.kfwknight.bean.CourierSkillBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.ui.base.BaseNetFragment;
import net.belmelor.kfwknight.ui.helper.ChatController;
import net.belmelor.kfwknight.ui.helper.ShareController;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.JsBridge;
import net.belmelor.kfwknight.utils.ShareUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import api.ApiRequests;

/**
 * 骑士主页
 */
public class CourierHomeWebFragment extends BaseNetFragment<CourierInfoBean> {
    public static final String EXTRA_CHAT_CONTROLLER = "key_chat_controller";
    public static final String TITLE = "服务主页";
    /**
     * Stays null when the intent carries no ChatController, and then onActivityCreated shows the
     * error text instead of a page.
     */
    private String homeUrl;

    @Override
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history and leaves the screen only when no earlier page
        // remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.dispatchKeyDown(keyCode, event);
    }

    private WebView webView;
    //分享处理类
    private ShareController shareController;
    //聊天处理类
    private ChatController chatController;
    //聊天的点击处理
    private ChatController.OnChatClickListener onChatClickListener;
    //是否显示聊天按钮
    private boolean showChat;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_courier_page_web;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void bindViews(View parentView) {
        webView = (WebView) parentView.findViewById(R.id.web_view);
        parentView.findViewById(R.id.iv_back).setOnClickListener(CourierHomeWebFragment.this);
        parentView.findViewById(R.id.iv_share).setOnClickListener(CourierHomeWebFragment.this);
        LinearLayout chat = (LinearLayout) parentView.findViewById(R.id.ll_chat);
        progressBar = (ProgressBar) parentView.findViewById(R.id.progress_bar);
        // Relies on onCreate having already set showChat before the views are bound.
        if (showChat) {
            chat.setVisibility(View.VISIBLE);
            chat.setOnClickListener(this);
        } else {
            chat.setVisibility(View.GONE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                // A maximum of 100 matches the 0–100 range that WebChromeClient reports.
                progressBar.setMax(100);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.log("errorCode = " + errorCode);
                Logger.log("des = " + description);
                Logger.log("failingUrl = " + failingUrl);
                // Only failed host lookups replace the page with the message; other errors are
                // just logged.
                if (errorCode == ERROR_HOST_LOOKUP) {
                    webView.loadData("网络出了点问题...", "text/html;charset=UTF-8", null);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels every navigation the page starts, so links never load in
                // this WebView; this overload is only called on API 24 and later.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows again when a new load reports 0.
                if (newProgress == progressBar.getMax()) {
                    progressBar.setVisibility(View.GONE);
                } else if (newProgress == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts can call the JsBridge object under the name androidWebApi.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "androidWebApi");
    }

    @Override
    protected String getTaskName() {
        return "获取骑士信息";
    }

    @Override
    protected Class<CourierInfoBean> getResponseClass() {
        return CourierInfoBean.class;
    }

    @Override
    protected void onRequestSuccess(CourierInfoBean result, String execTime) {
        CourierInfoBean.DataEntity data = result.getData();
        if (data == null) return;
        String about = data.getAbout();//简介
        // With no profile text, a blurb is built from skill titles: skills "A" and "B" give
        // "…提供A,B服务…".
        if (TextUtils.isEmpty(about)) {
            List<CourierSkillBean> skills = data.getSkills();
            if (skills != null && skills.size() > 0) {
                StringBuilder builder = new StringBuilder();
                int size = skills.size();
                for (int i = 0; i < size; i++) {
                    builder.append(skills.get(i).getTitle());
                    // The comma is left off after the last title, so one skill yields no
                    // separator.
                    if (i != size - 1) {
                        builder.append(",");
                    }
                }
                about = "我加入快服务骑士团啦，我可以为大家提供" + builder.toString() + "服务，欢迎大家选我！";
            } else {
                about = "我在快服务，我能帮助你！";
            }
        }
        // Caching the controller lets later share taps open the board without another network
        // request.
        shareController = new ShareController(true);
        shareController.setTitle(AppUtils.defaultIfEmpty(data.getNickname(), data.getName()) + "的微名片，请收藏！");
        shareController.setContent(about);
        shareController.setTargetUrl(homeUrl);
        shareController.setImageUrl(data.getHead_portrait_url());
        shareController.setImageResId(R.drawable.morentouxiang);
        openShareBoard();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (TextUtils.isEmpty(homeUrl)) {
            webView.loadData("网络出了点问题...", "text/html;charset=UTF-8", null);
        } else {
            webView.loadUrl(homeUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to UMShareAPI so the share SDK gets the outcome of its share
        // screens.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                getActivity().finish();
                break;
            }
            case R.id.iv_share: {
                // Without a ChatController there is no courier id, so the share tap does nothing.
                if (chatController != null) {
                    if (shareController == null) {
                        try {
                            // The reply arrives in onRequestSuccess through httpTask; an id that
                            // is not numeric only prints a stack trace, and no share board opens.
                            ApiService.getCourierProfile(Integer.parseInt(chatController.getToChatUserId()), httpTask);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        openShareBoard();
                    }
                }
                break;
            }
            case R.id.ll_chat: {
                if (onChatClickListener != null) {
                    // A listener supplied by the controller takes over from the default chat
                    // opening.
                    onChatClickListener.onChatClick(getActivity(), webView, chatController);
                } else {
                    if (chatController != null) {
                        AppUtils.openChatWithOrderListener(
                                getActivity(),
                                chatController.getToChatUserId() + "",
                                chatController.getToChatUserName(),
                                chatController.getOnEnterOrderChatListener());
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatController = getActivity().getIntent().getParcelableExtra(EXTRA_CHAT_CONTROLLER);
        if (chatController != null) {
            homeUrl = ApiRequests.getHost() + "/flow/view/courier_home?courier_id=" + chatController.getToChatUserId();
            onChatClickListener = chatController.getOnChatClickListener();
            showChat = chatController.isShowChat();
            // Hides chat when the target is the logged-in user: the stored int user_id, say 42, is
            // compared as the string "42".
            if (showChat && String.valueOf(SharedPrefsUtils.getInt("user_id")).equals(chatController.getToChatUserId())) {
                showChat = false;
            }
        } else {
            showChat = false;
        }
    }

    private void openShareBoard() {
        // Does nothing until the profile request has filled in shareController.
        if (shareController == null) return;
        ShareUtils.showShareBoard(
                getActivity(),
                shareController.getTitle(),
                shareController.getContent(),
                shareController.getTargetUrl(),
                shareController.getImageUrl(),
                shareController.getImageResId(), null);
    }
}
