/*
 * Customizes the library chat screen for one conversation. It reads a listener, an auto-send flag
 * and a default draft from the fragment arguments, builds a MessageSender over the conversation,
 * and hands that sender to the listener once the activity is created. A tip line above the input
 * names the peer, using the stored user record or, for a status-2 peer with no city, a
 * courier-info request whose result is saved back into the record. For a group chat with no local
 * group data, the group is pulled from the server on a background thread. The first incoming
 * message refreshes the peer's user record, the title and the tip.
 */
package net.belmelor.kfwknight.ui.chat.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.exceptions.EaseMobException;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.CourierInfoBean;
import net.belmelor.kfwknight.huanxin.MessageSender;
import net.belmelor.kfwknight.huanxin.applib.utils.UserUtils;
import net.belmelor.kfwknight.huanxin.domain.User;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.interf.OnEnterOrderChatListener;
import net.belmelor.kfwknight.utils.FdUtils;

/**
 * chat界面的fragment
 */
public class FdEaseChatFragment extends EaseChatFragment {

    private OnEnterOrderChatListener onEnterOrderChatListener;
    private EditText et_sendMessage;
    private RelativeLayout rlPublishOrder;

    private TextView tv_tip;


    public static final int ITEM_REWARD = 4;

    private MessageSender chatHelper;

    /**
     * Cleared inside the UI-thread runnable in onEvent, not when the event arrives, so it stays
     * true until that runnable has run.
     */
    private boolean firstNewMsg = true;

    /**
     * Parallel arrays read by index in registerExtendMenuItem: entry i of each array describes one
     * extra menu item. Drawables and IDs therefore need at least as many entries as the strings.
     * They are empty here, so no extra items are added.
     */
    protected String[] extendItemStrings = {};
    protected int[] extendItemDrawables = {};
    protected int[] extendItemIDs = {};

    @NonNull
    public static FdEaseChatFragment newInstance(Bundle args){
        FdEaseChatFragment fragment = new FdEaseChatFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        super.initView();
        tv_tip = (TextView) getView().findViewById(R.id.tv_tip);
        et_sendMessage = (EditText) getView().findViewById(R.id.et_sendmessage);
        rlPublishOrder = (RelativeLayout) getView().findViewById(R.id.rl_publish_order);
        hidePublishOrderView();
        swipeRefreshLayout.setColorSchemeResources(R.color.qf_green);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParcelable returns null when the key is absent, and this assignment replaces any
        // listener set through setOnEnterOrderChatListener before onCreate. The stored object must
        // be a Parcelable that also implements OnEnterOrderChatListener, or the cast throws
        // ClassCastException.
        onEnterOrderChatListener = (OnEnterOrderChatListener) fragmentArgs.getParcelable("key_on_enter_order_chat_listener");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built before autoSendDefaultMsg and before the enter callback, which receives it.
        // getChatHelper returns null until this line runs.
        chatHelper = new MessageSender(toChatUsername, messageList, chatFragmentListener);

        //处理快速回复类型等自动发送
        autoSendDefaultMsg();

        //进入聊天回调
        if (onEnterOrderChatListener != null) {
            onEnterOrderChatListener.onEnterWithoutOrder(getActivity(), chatHelper);
            Logger.e("onEnterOrderChatListener.onEnterOrderChat() run ..");
        } else {
            Logger.e("onEnterOrderChatListener is null ..");
        }

        Logger.d("---------------------------- chatType = " + chatType);
        // 群聊时，本地没有群信息则从服务器拉取
        if (chatType == 2) {

            EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
            if (group == null) {
                // The server call blocks, so it runs on FdUtils' thread pool. It writes the local
                // group store and logs without touching any view, and an EaseMobException is only
                // printed.
                FdUtils.runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EMGroupManager groupManager = EMGroupManager.getInstance();
                            EMGroup emGroup = groupManager.getGroupFromServer(toChatUsername);
                            EMGroup updatedLocalGroup = groupManager.createOrUpdateLocalGroup(emGroup);
                            Logger.d("emGroup = " + emGroup.toString() + ", updatedLocalGroup = " + updatedLocalGroup);
                        } catch (EaseMobException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }
    }

    /**
     * Sends whatever is in the input box rather than re-reading an argument, so it depends on
     * setUpView having filled et_sendMessage from "key_default_msg". With the flag false or
     * absent, nothing is sent; otherwise the box is emptied after sending.
     */
    protected void autoSendDefaultMsg() {
        boolean autoSend = fragmentArgs.getBoolean("key_auto_send",
                false);
        if (autoSend) {
            String defaultMsg = et_sendMessage.getText().toString();
            sendTextMessage(defaultMsg);
            et_sendMessage.setText("");
        }
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        super.onEvent(event);

        switch (event.getEvent()) {

            // Only the first new message refreshes the user info, title and tip. The title and tip
            // views are touched on the UI thread.
            case EventNewMessage: {
                if (firstNewMsg) {
                    // The user record is updated from the message on the event's own thread; only
                    // the title and tip work is posted to the UI thread.
                    FdUtils.updateUserByMessage((EMMessage) event.getData());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTitle();
                            Logger.d("setUpTipView on firstNewMsg");
                            setUpTipView();
                            firstNewMsg = false;
                        }
                    } );
                }
                break;
            }

            default:
                break;
        }
    }

    private void updateTitle() {
        // When no user info is found, the title keeps its current text.
        EaseUser toChatUserInfo = EaseUserUtils.getUserInfo(toChatUsername);
        if (toChatUserInfo != null) {
            String nick = toChatUserInfo.getNick();
            titleBar.setTitle(nick);
        }
    }

    @Override
    protected void setUpView() {
        super.setUpView();

        setUpTipView();
        setUpPublishOrderView();

        // The draft placed here is the text autoSendDefaultMsg later sends when "key_auto_send" is
        // true; a missing key gives an empty draft.
        String defaultMsg = fragmentArgs.getString("key_default_msg", "");
        et_sendMessage.setText(defaultMsg, TextView.BufferType.EDITABLE);
        // Puts the cursor after the draft, e.g. the draft "hello" gives selection 5.
        et_sendMessage.setSelection(defaultMsg.length());
    }

    private void setUpPublishOrderView() {
        hidePublishOrderView();
    }

    private void hidePublishOrderView() {
        rlPublishOrder.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void setUpTipView() {
        Logger.d("setUpTipView toChatUsername = " + toChatUsername);
        // chatType 1, the value MessagesFragment uses for single chats, chooses the tip from the
        // peer's status. Status 1 shows city and nick as a user, status 2 defers to courier info,
        // and any other status or chat type hides the tip.
        switch (chatType) {

            case 1: {
                User toChatUser = UserUtils.getUserInfo(toChatUsername);
                // UserUtils.getUserInfo is expected to return a record here, since getStatus is
                // called on it without a check.
                int toChatUserStatus = toChatUser.getStatus();
                Logger.e("toChatUser.getAvatar() = " + toChatUser.getAvatar());
                switch (toChatUserStatus) {
                    case 1:
                        setTipText("正在和" + FdUtils.nonNullString(toChatUser.getCity()) + "用户" + toChatUser.getNick() + "聊天");
                        break;
                    case 2:
                        setUpViewByCourierInfo(toChatUser);
                        break;
                    default:
                        setTipText(null);
                        break;
                }
                break;
            }

            default:
                setTipText(null);
                break;
        }
    }

    private void setUpViewByCourierInfo(final User toChatUser) {
        if (toChatUser != null) {
            // A stored city is used directly. Otherwise courier info is requested and saved into
            // the user record, so a later visit takes this branch without a request.
            if (!TextUtils.isEmpty(toChatUser.getCity())) {
                setTipText("正在和" + toChatUser.getCity() + "骑士" + toChatUser.getNick() + "聊天");
            } else {
                // Integer.valueOf throws NumberFormatException unless toChatUsername is a decimal
                // integer, so status-2 peers need numeric usernames.
                NetApi.getCourierInfo(Integer.valueOf(toChatUsername), new BaseHttpListener<CourierInfoBean>(getActivity()) {
                    @Override
                    protected void onSuccess(CourierInfoBean response, String rawJsonResponse) {
                        CourierInfoBean.DataEntity data = response.getData();
                        if (data != null) {
                            String group_name = data.getGroup_name();
                            String name = FdUtils.nonNullString(data.getNickname(), data.getName());
                            // group_name is kept in the city field and the chosen name in nick; a
                            // response with null data changes nothing and leaves the tip as it
                            // was.
                            toChatUser.setCity(group_name);
                            toChatUser.setNick(name);
                            UserUtils.saveUserInfo(toChatUser);
                            setTipText("正在和" + group_name + "骑士" + name + "聊天");
                        }
                    }

                    @Override
                    protected Class<CourierInfoBean> setResponseClass() {
                        return CourierInfoBean.class;
                    }

                });
            }
        }
    }

    private void setTipText(String tipText) {
        // Null and empty text both hide the tip; setTipText(null) is how the other branches clear
        // it.
        if (!TextUtils.isEmpty(tipText)) {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(tipText);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect only when called after onCreate, which otherwise overwrites the field from the
     * arguments. The listener is read in onActivityCreated.
     */
    public void setOnEnterOrderChatListener(OnEnterOrderChatListener onEnterOrderChatListener) {
        this.onEnterOrderChatListener = onEnterOrderChatListener;
    }

    @Override
    protected void registerExtendMenuItem() {
        // Library items are registered first, then one item per index of the three arrays, all
        // sharing the same click listener.
        super.registerExtendMenuItem();
        for (int i = 0; i < extendItemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(extendItemStrings[i], extendItemDrawables[i], extendItemIDs[i], extendMenuItemClickListener);
        }
    }

    public MessageSender getChatHelper() {
        return chatHelper;
    }
}
