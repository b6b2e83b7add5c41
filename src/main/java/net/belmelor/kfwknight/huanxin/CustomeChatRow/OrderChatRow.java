/*
 * Shows order messages as text rows with their own receive and send layouts. A tap on the bubble
 * reads the nested "orderIdentifier" → "pushOrderMessage" object from the message attributes. It
 * takes the order id, ship id and delivery status and opens the order detail screen. The
 * find-view, set-up and update overrides only call the base class.
 */
package net.belmelor.kfwknight.huanxin.CustomeChatRow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRowText;
import com.easemob.exceptions.EaseMobException;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单消息
 */
@SuppressLint("ViewConstructor")
public class OrderChatRow extends EaseChatRowText {

    public OrderChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onBubbleClick() {
        try {
            // Throws EaseMobException when the attribute is absent; the catch below prints it and
            // the tap does nothing else.
            JSONObject orderIdentifier = message.getJSONObjectAttribute("orderIdentifier");
            JSONObject pushOrderMessage = orderIdentifier.getJSONObject("pushOrderMessage");
            String order_id = pushOrderMessage.getString("order_id");
            int ship_id = pushOrderMessage.getInt("ship_id");
            // The delivery status is only logged; it is not passed to the detail screen.
            int deliveryStatus = pushOrderMessage.getInt("delivery_status");
            Logger.log("order message : order id = " + order_id + " , ship_id = " + ship_id + " , delivery status = " + deliveryStatus);
            // The first argument is always 0 here; only order_id and ship_id come from the
            // message.
            AppUtils.openOrderDetail(context, 0, order_id, ship_id);
        } catch (EaseMobException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFindViewById() {
        super.onFindViewById();
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.chat_order_chat_row_receive : R.layout.chat_order_chat_row_send, this);
    }

    @Override
    public void onSetUpView() {
        super.onSetUpView();

    }

    @Override
    protected void onUpdateView() {
        super.onUpdateView();
    }
}
