/*
 * Shows reward (red packet) messages with their own receive and send layouts. A tap on the bubble
 * reads "msg_ext" from the message attributes. If msg_type is not the reward type, it returns with
 * no dialog. Otherwise it formats data.amount and shows a packet dialog holding a read-only
 * amount. For a received packet, the dialog shows the sender's avatar and nickname. For a sent
 * packet, it shows the recipient's avatar and the user's own nickname from shared preferences. The
 * close icon dismisses the dialog.
 */
package net.belmelor.kfwknight.huanxin.CustomeChatRow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRowText;
import com.easemob.exceptions.EaseMobException;

import image.ImageLoader2;

import cache.UserCache;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.huanxin.HxConstant;
import net.belmelor.kfwknight.huanxin.domain.User;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬赏消息
 */
@SuppressLint("ViewConstructor")
public class RewardChatRow extends EaseChatRowText {

    public RewardChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {
        // Stays "0" if parsing fails, for example when "data" has no "amount"; the dialog is still
        // shown with 0.
        String money = "0";
        try {
            JSONObject msgExt = message.getJSONObjectAttribute("msg_ext");
            int msgtype = msgExt.getInt("msg_type");
            // This is the only early return; a parse failure falls through and still opens the
            // dialog.
            if (msgtype != HxConstant.CUSTOM_MESSAGE_TYPE_REWARD) {
                return;
            }
            JSONObject data = msgExt.getJSONObject("data");
            double amount = data.getDouble("amount");
            money = AppUtils.formatTwoDecimals(amount);
        } catch (EaseMobException | JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        View mView = View.inflate(context, R.layout.dialog_show_red_packet, null);
        ImageView iv_close = (ImageView) mView.findViewById(R.id.iv_close);
        ImageView iv_head_send = (ImageView) mView.findViewById(R.id.iv_head_send);
        EditText et_money = (EditText) mView.findViewById(R.id.et_money);
        TextView tv_info = (TextView) mView.findViewById(R.id.tv_info);
        TextView tv_who_send = (TextView) mView.findViewById(R.id.tv_who_send);
        // The amount field is display-only.
        et_money.setEnabled(false);
        et_money.setText("" + money);

        // A direction that is neither RECEIVE nor SEND leaves the avatar and texts at their layout
        // defaults.
        EMMessage.Direct direct = message.direct;
        if (direct == EMMessage.Direct.RECEIVE) {
            User user = UserCache.getUser(message.getFrom());
            ImageLoader2.loadImage(iv_head_send, user.getAvatar());
            tv_info.setText("已存入我的钱包");
            tv_who_send.setText(user.getNick() + "发的红包");
        } else if (direct == EMMessage.Direct.SEND) {
            // The avatar is the recipient's, while the name line below uses the sender's own
            // stored nickname.
            User user = UserCache.getUser(message.getTo());
            ImageLoader2.loadImage(iv_head_send, user.getAvatar());
            tv_info.setText("红包已送达");
            tv_who_send.setText(SharedPrefsUtils.getString("user_nickname") + "发的红包");
        }
        // The dialog is created before the close listener, which captures it to dismiss it.
        AlertDialog dialog = DialogUtils.showViewDialog(context, mView);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog(dialog);
            }
        });

    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.chat_reward_chat_row_receive : R.layout.chat_reward_chat_row_send, this);
    }

}
