/*
 * Lists IM conversations, with some usernames pinned so they cannot be deleted, and opens a chat
 * on tap or offers deletion on long-press. While resumed, it listens for IM events: new or offline
 * messages play the notifier, and these events, like conversation-list changes, trigger a refresh
 * on the UI thread. Deletion runs from a popup to a confirm dialog to onClick, which clears the
 * conversation's messages in the SDK and removes it from the adapter. The pinned list may arrive
 * before or after the view exists.
 */
package net.belmelor.kfwknight.ui.chat.fragment;

import android.content.Intent;
import android.graphics.Color;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.adapter.EaseConversationAdapter;
import com.easemob.easeui.utils.DrawableUtil;
import com.easemob.easeui.widget.EaseConversationList;

import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.DipUtils;
import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.chat.activity.FdChatActivity;
import net.belmelor.kfwknight.ui.impl.OnEnterAgencyOrderChatListener;
import net.belmelor.kfwknight.utils.DialogHelper;

/**
 * 消息界面
 *
 */
public class MessagesFragment extends BaseFragment implements EMEventListener {


    public static final String TITLE = "消息";

    private EaseConversationList conversationListView;
    private PopupWindow deletePopupWindow;
    private Runnable refreshRunnable;
    /**
     * Usernames of pinned conversations, compared with equals on long-press; null means none are
     * pinned.
     */
    private List<String> permanentConversations;
    private AlertDialog deleteConversationDialog;


    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onInitView(View rootView) {

        conversationListView = (EaseConversationList) rootView.findViewById(R.id.list);


        // A pinned list set before the view existed is applied here; later lists go through
        // setPermanentConversations directly.
        if (permanentConversations != null) {
            conversationListView.initByPermanentList(permanentConversations);
        } else {
            conversationListView.init(null);
        }
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = conversationListView.getItem(position);
                if (conversation == null) {
                    Logger.e("no such item position :" + position);
                    return;
                }
                EMConversation.EMConversationType type = conversation.getType();
                Logger.d("onItemClick username = " + conversation.getUserName() + ", type = " + type);
                // The values 1, 2 and 3 match the chatType FdEaseChatFragment branches on: 1 gets
                // the peer tip and 2 fetches a missing group.
                int chatType;
                switch (type) {
                    case Chat:
                        chatType = 1;
                        break;
                    case GroupChat:
                        chatType = 2;
                        break;
                    case ChatRoom:
                        chatType = 3;
                        break;
                    default:
                        chatType = 1;
                }

                Intent intent = new Intent(getActivity(), FdChatActivity.class);
                intent.putExtra("chatType", chatType);
                intent.putExtra("userId", conversation.getUserName());
                // The listener travels as an Intent extra, so it must be Parcelable; the key is
                // the one FdEaseChatFragment reads from its arguments.
                intent.putExtra("key_on_enter_order_chat_listener",
                        new OnEnterAgencyOrderChatListener());
                startActivity(intent);
            }
        });


        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View anchor, int position, long id) {

                EMConversation conversation = conversationListView.getItem(position);
                Logger.d("onItemLongClick username = " + conversation.getUserName());
                // Pinned conversations get no popup, but the long-press still returns true, which
                // consumes it so no item click follows.
                boolean showDeletePopuWindow = true;
                if (permanentConversations != null) {
                    for (String username : permanentConversations) {
                        if (username.equals(conversation.getUserName())) {
                            showDeletePopuWindow = false;
                            break;
                        }
                    }
                }

                if (showDeletePopuWindow) {
                    final PopupWindow deletePopupWindow = createDeletePopupWindow(conversation);
                    // The content view is measured unconstrained first, because a popup that has
                    // not been laid out reports a measured size of 0.
                    deletePopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int popupWidth = deletePopupWindow.getContentView().getMeasuredWidth();
                    int popupHeight = deletePopupWindow.getContentView().getMeasuredHeight();

                    // Centers the popup on the anchor. For x, an anchor width of 720 and popup
                    // width of 100 give xoff = 360 - 50 = 310. For y, showAsDropDown starts at the
                    // anchor's bottom, so an anchor height of 200 and popup height of 60 give yoff
                    // = -(140)/2 - 60 = -130. That puts the popup's top 70px into the anchor and
                    // its middle at 100, the anchor's middle.
                    deletePopupWindow.showAsDropDown(anchor,
                            anchor.getMeasuredWidth() / 2 - popupWidth / 2,
                            -(anchor.getMeasuredHeight() - popupHeight) / 2 - popupHeight);

                } else {
                    Logger.d("常驻消息，不能删除");
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return so the list reflects changes from the time no listener was
        // registered; listening starts here and stops in onStop.
        refresh();
        // register the event listener when enter the foreground
        HuanxinManager.getInstance().registerEventListener(getActivity(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister this event listener when this fragment enters the
        // background
        HuanxinManager.getInstance().unregisterEventListener(getActivity(), this);
    }

    private void refresh() {
        // The runnable is built once and reused. runOnUiThread runs it at once when already on the
        // UI thread and posts it otherwise, so refresh can be called from SDK event threads.
        if (refreshRunnable == null) {
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    // An open delete popup points at a conversation that may have moved or gone
                    // after the refresh, so the popup is closed first.
                    if (deletePopupWindow != null && deletePopupWindow.isShowing()) {
                        deletePopupWindow.dismiss();
                    }
                    conversationListView.refresh();

                }
            };
        }

        getActivity().runOnUiThread(refreshRunnable);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        if (event == null) {
            Logger.e("onEvent : IM event is null");
            return;
        }
        Logger.d("message fragment event.getEvent() = " + event.getEvent());
        switch (event.getEvent()) {
            case EventNewMessage:
            case EventOfflineMessage:
                // No break: after the tone, both message events fall through to refresh, the same
                // as EventConversationListChanged.
                HuanxinManager.getInstance().getNotifier().vibrateAndPlayTone((EMMessage) event.getData());
            case EventConversationListChanged:
                refresh();
                break;
            default:
                break;
        }
    }

    public void setPermanentConversations(List<String> permanentConversations) {
        this.permanentConversations = permanentConversations;
        // Before onInitView the list view is null, so the value is only stored and is applied
        // there.
        if (conversationListView != null) {
            conversationListView.setPermanentList(this.permanentConversations);
        }
    }

    private PopupWindow createDeletePopupWindow(final EMConversation item) {
        final TextView textView = new TextView(getActivity());
        // The new popup is also stored in the field so refresh can dismiss it; the long-press
        // handler's local variable names the same object.
        deletePopupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        textView.setText("删除");
        textView.setTextColor(ResUtil.getColor(R.color.white));
        textView.setTag(item);
        textView.setPadding(
                DipUtils.dip2px(getActivity(), 13),
                DipUtils.dip2px(getActivity(), 6),
                DipUtils.dip2px(getActivity(), 13),
                DipUtils.dip2px(getActivity(), 6)
        );
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopupWindow.dismiss();
                // The dialog receives this fragment as click listener along with the conversation;
                // onClick expects the confirm view to carry that conversation as its tag.
                deleteConversationDialog = DialogHelper.showWarningDialog(getActivity(), "确定删除该聊天的全部消息记录吗?",
                        MessagesFragment.this, item);
            }
        });
        deletePopupWindow.setOutsideTouchable(true);
        deletePopupWindow.setBackgroundDrawable(DrawableUtil.generateDrawable(
                Color.argb((int) (255 * 0.8f), 0, 0, 0), DipUtils.dip2px(getActivity(), 5)));
        return deletePopupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_sure:
                DialogHelper.dismiss(deleteConversationDialog);
                // A missing tag, or one that is not a conversation, just closes the dialog without
                // deleting anything.
                if (v.getTag() != null && v.getTag() instanceof EMConversation) {
                    EMConversation conversation = (EMConversation) v.getTag();
                    clearConversation(conversation);
                }
                break;
            default:
                break;
        }
    }

    private void clearConversation(EMConversation conversation) {
        // Clears the stored messages by username. Removing the item from the adapter then updates
        // the list without a full refresh, and the cast assumes the list's adapter is an
        // EaseConversationAdapter.
        EMChatManager.getInstance().clearConversation(conversation.getUserName());
        EaseConversationAdapter easeConversationAdapter =
                (EaseConversationAdapter) conversationListView.getAdapter();
        easeConversationAdapter.remove(conversation);
    }
}
